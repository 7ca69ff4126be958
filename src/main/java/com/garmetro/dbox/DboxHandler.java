/*
 * Static entry point that starts the BLE stack, connects to the box and sends encrypted control
 * commands, reporting each outcome through DboxCallback status codes. start sets up the libraries
 * once and calls connect, which hands off to DboxBleManager and passes its result to
 * sGlobalConnectedStateChangedListener. On a connected report, that listener runs
 * DBoxHandlerImpl.init while sInitControlMode is set. A command sent through either command
 * overload during that window is parked in the sPending fields and replayed when init reports
 * back. Outside that window, sCommandExecuting lets one command or merged pair run at a time, and
 * actionCommand encrypts the command and queues it on DboxDispatchManager.
 */
package com.garmetro.dbox;

import android.content.Context;

import com.garmetro.dbox.blemanager.DboxBleConnectedStateChangedListener;
import com.garmetro.dbox.blemanager.DboxBleManager;
import com.garmetro.dbox.encryption.Aes256Cbc;
import com.garmetro.dbox.entitys.DboxCommand;
import com.garmetro.dbox.entitys.DboxConfig;
import com.garmetro.dbox.network.HttpRpcServiceHelper;
import com.garmetro.dbox.services.ApolloService;
import com.garmetro.dbox.taskmanager.CarConTask;
import com.garmetro.dbox.taskmanager.DboxDispatchManager;
import com.garmetro.dbox.utils.OmegaUtils;
import com.garmetro.dbox.utils.RequestEnv;
import com.garmetro.dbox.utils.StaticUtils;
import com.garmetro.dbox.utils.TokenUtlis;

import d.d.d.f.BleClient;
import d.d.l.a.d.ServiceManager;
import d.w.a.BleConfig.ConfigBuilder;
import d.w.a.BleSdk;
import d.w.a.a.CommandCodec;
import d.w.a.a.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class DboxHandler {

    /**
     * Status codes passed to DboxCallback.onDboxStatus. DboxBleManager reports connection results
     * with the plain values 0 and 1, which match CONN_SUCCESS and CONN_FAILURE.
     */
    private interface DboxStatusCode {
        public static final int CONN_SUCCESS = 0;
        public static final int CONN_FAILURE = 1;
        public static final int COMMAND_SUCCESS = 2;
        public static final int COMMAND_FAILURE = 3;
        public static final int DOOR_OPEN_FAILURE = 4;
        public static final int LOADING = 5;
        /**
         * Returned by getBleConnectState when BleClient reports Bluetooth as not enabled.
         */
        public static final int BLE_ENABLE = -1;
    }


    public static final String TAG = "DboxHandler";

    /**
     * Optional outside listener, set and cleared by the register and unregister methods. The
     * global listener forwards each state change to it after its own handling.
     */
    public static DboxBleConnectedStateChangedListener sDboxBleConnectedStateChangedListener;

    /**
     * Guards the one-time library setup in start. end clears it, so a later start runs that setup
     * again.
     */
    public static AtomicBoolean sIsInit = new AtomicBoolean(false);

    /**
     * True while a DboxBleManager.connect started from connect has not yet called back. During
     * that time getBleConnectState reports LOADING and connect will not start a second attempt.
     */
    public static AtomicBoolean sBleConnecting = new AtomicBoolean(false);
    // 初始化单片机控车状态
    public static AtomicBoolean sInitControlMode = new AtomicBoolean(false);

    /**
     * Chooses which command overload replays the parked request: true selects the two-command form
     * and false the single form.
     */
    public static AtomicBoolean sIsMergeCommand = new AtomicBoolean(false);
    /**
     * Set when a command arrives during control-mode initialisation. The init callback clears it
     * with compareAndSet, so the parked request is replayed at most once.
     */
    public static AtomicBoolean sHasPendingCommand = new AtomicBoolean(false);

    /**
     * Only the latest parked request is kept, because a second command during initialisation
     * overwrites these fields.
     */
    public static DboxCommand sPendingCommand;
    public static DboxCommand sPendingCommandExtra;

    /**
     * Delay in milliseconds, given to postDelayed, between the two parts of a parked merged
     * command.
     */
    public static int sPendingCommandInterval;

    public static DboxCallback sPendingCommandCallback;

    /**
     * Stays true from the start of a command or merged pair until its final callback, so command
     * calls made in the meantime are dropped. actionCommand's catch block also clears it when
     * building or queueing throws.
     */
    public static AtomicBoolean sCommandExecuting = new AtomicBoolean(false);

    /**
     * Called by connect with each DboxBleManager result. The first connected report starts
     * control-mode initialisation; while that runs, further connected reports do not start it
     * again.
     */
    public static final DboxBleConnectedStateChangedListener sGlobalConnectedStateChangedListener
            = new DboxBleConnectedStateChangedListener() {
        @Override
        public void onBleConnectedStateChanged(boolean connected, String msg) {
            LogUtils.error(TAG, "on connected state =>"  + connected + "===>" + msg);
            // compareAndSet ensures that only one caller starts DBoxHandlerImpl.init, even if
            // connected reports overlap.
            if (connected && sInitControlMode.compareAndSet(false, true)) {
                DBoxHandlerImpl.init(new DboxCallback() {
                    @Override
                    public void onDboxStatus(int code, String msg) {
                        // The flag is cleared whatever code init reports, so commands run directly
                        // again. Any parked command is then resent through the matching overload.
                        sInitControlMode.set(false);
                        if (sHasPendingCommand.compareAndSet(true, false)) {
                            if (sIsMergeCommand.get()) {
                                command(sPendingCommand, sPendingCommandExtra, sPendingCommandInterval, sPendingCommandCallback);
                            } else {
                                command(sPendingCommand, sPendingCommandCallback);
                            }

                        }
                    }
                });
            }

            // The outside listener receives both connected and disconnected states, whether or not
            // init was started.
            if (sDboxBleConnectedStateChangedListener != null) {
                sDboxBleConnectedStateChangedListener.onBleConnectedStateChanged(connected, msg);
            }
        }
    };

    /**
     * Checks the command and the link, then encrypts the command with the session key, frames it
     * as instruction 195 and queues it as a CarConTask. The result arrives later through the task
     * callback. Each early exit calls the callback with its own code, and the wrappers in command
     * depend on that call to clear sCommandExecuting.
     */
    public static void actionCommand(final DboxCommand dboxCommand, final DboxCallback dboxBleCallback) {
        if (dboxCommand == null) {
            if (dboxBleCallback != null) {
                dboxBleCallback.onDboxStatus(DboxStatusCode.COMMAND_FAILURE, "command is null");
            }

            return;
        }

        // Each check calls getBleConnectState again. Reaching the try block means none of the
        // three failing states was seen.
        if (getBleConnectState() == DboxStatusCode.BLE_ENABLE) {
            if (dboxBleCallback != null) {
                dboxBleCallback.onDboxStatus(DboxStatusCode.BLE_ENABLE, "ble disable");
            }

            return;
        }

        if (getBleConnectState() == DboxStatusCode.LOADING) {
            if (dboxBleCallback != null) {
                dboxBleCallback.onDboxStatus(DboxStatusCode.LOADING, "ble connecting");
            }

            return;
        }

        // A dropped link is reported as failure and a new connect is started with no callback.
        // This command is not retried, so the caller must send it again once connected.
        if (getBleConnectState() == DboxStatusCode.CONN_FAILURE) {
            if (dboxBleCallback != null) {
                dboxBleCallback.onDboxStatus(DboxStatusCode.CONN_FAILURE, "ble disconnected");
            }

            connect(null);

            return;
        }
        try {
            // StaticUtils.sSessionKey must already hold the current key. Any exception from
            // building, encrypting or framing falls into the catch below.
            byte[] data = Aes256Cbc.encryption(DBoxHandlerImpl.buildCommand(dboxCommand.getNum(), dboxCommand.getAction()), StaticUtils.sSessionKey);
            byte[] instruction = CommandCodec.buildInstruction(195, data);

            CarConTask task = new CarConTask.Builder().setInstruction(instruction).setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                @Override
                public void onTaskFinished(byte[] data) {
                    // StaticUtils.sSequence advances only when the response parses as success.
                    // Failures and timeouts leave it unchanged.
                    boolean isSuccess = DBoxHandlerImpl.parseC0_5Response(195, data);
                    LogUtils.error(TAG, "command result =>" + isSuccess);
                    if (isSuccess) {
                        StaticUtils.sSequence += 1;
                    }
                    if (dboxBleCallback != null) {
                        if (isSuccess) {
                            dboxBleCallback.onDboxStatus(DboxStatusCode.COMMAND_SUCCESS, "command success");
                        } else {
                            dboxBleCallback.onDboxStatus(DboxStatusCode.COMMAND_FAILURE, "command failed");
                        }
                    }
                }

                @Override
                public void onTaskTimeout() {
                    LogUtils.error(TAG, "command timeout");
                    if (dboxBleCallback != null) {
                        // A timeout is reported as DOOR_OPEN_FAILURE (4), not COMMAND_FAILURE (3),
                        // so callers can tell it apart from a rejected response.
                        dboxBleCallback.onDboxStatus(DboxStatusCode.DOOR_OPEN_FAILURE, "command timeout");
                    }
                }
            }).build();
            DboxDispatchManager.enQueue(task);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Clears the lock here as well as in the wrapper callback called next, so it is
            // released even when the caller passed null.
            sCommandExecuting.set(false);
            if (dboxBleCallback != null) {
                dboxBleCallback.onDboxStatus(DboxStatusCode.COMMAND_FAILURE, "command failed");
            }
        }

        // Runs right after queueing or after a caught failure, not when the task completes. The
        // early returns above skip it.
        DBoxHandlerImpl.resetFailedCount();
    }

    /**
     * Single-command entry point; dboxCommand must be non-null, because it is logged before
     * actionCommand's null check. During control-mode initialisation the command is parked and
     * LOADING is reported at once, and the callback fires again with the real result on replay.
     * Otherwise the command runs only if sCommandExecuting is free; a call made while another
     * command runs is dropped without any callback.
     */
    public static void command(DboxCommand dboxCommand, final DboxCallback dboxBleCallback) {
        LogUtils.error(TAG, "command =>"  + dboxCommand.getNum() + "==>" + dboxCommand.getAction());
        if (sInitControlMode.get()) {

            sPendingCommand = dboxCommand;
            sPendingCommandCallback = dboxBleCallback;
            sIsMergeCommand.set(false);
            sHasPendingCommand.set(true);
            if (dboxBleCallback != null) {
                dboxBleCallback.onDboxStatus(DboxStatusCode.LOADING, "");
            }

            return;
        }
        if (sCommandExecuting.compareAndSet(false, true)) {
            // The wrapper releases sCommandExecuting for whatever code comes back, including
            // actionCommand's early rejections, before passing the code on.
            actionCommand(dboxCommand, new DboxCallback() {
                @Override
                public void onDboxStatus(int code, String msg) {
                    sCommandExecuting.set(false);
                    if (dboxBleCallback != null) {
                        dboxBleCallback.onDboxStatus(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Reports CONN_SUCCESS at once when already linked and LOADING when another attempt is
     * running. Otherwise it starts DboxBleManager.connect, whose result goes first to the caller
     * and then to the global listener.
     */
    public static void connect(final DboxCallback dboxCallback) {
        LogUtils.error(TAG, "connect =>"  + getBleConnectState());

        TokenUtlis.validate();

        if (getBleConnectState() == DboxStatusCode.CONN_SUCCESS) {
            if (dboxCallback != null) {
                dboxCallback.onDboxStatus(DboxStatusCode.CONN_SUCCESS, "ble connected");
            }

            return;
        }

        // Only the caller that flips sBleConnecting starts a connection. The flag is cleared
        // before anyone is notified, so a listener that calls back into this class no longer sees
        // LOADING.
        if (sBleConnecting.compareAndSet(false, true)) {
            DboxBleManager.connect(new DboxCallback() {
                @Override
                public void onDboxStatus(int code, String msg) {
                    sBleConnecting.set(false);
                    if (dboxCallback != null) {
                        dboxCallback.onDboxStatus(code, msg);
                    }

                    if (sGlobalConnectedStateChangedListener != null) {
                        // Result codes are mapped to a boolean in which only 0 counts as
                        // connected.
                        sGlobalConnectedStateChangedListener.onBleConnectedStateChanged(code == DboxStatusCode.CONN_SUCCESS, msg);
                    }
                }
            });
        } else {
            if (dboxCallback != null) {
                dboxCallback.onDboxStatus(DboxStatusCode.LOADING, "ble connecting");
            }
        }
    }

    /**
     * Releases BleSdk and clears sIsInit, so the next start registers services and sets up the
     * libraries again. The link flags and any parked command are left unchanged.
     */
    public static void end() {
        LogUtils.error(TAG, "end =>");
        BleSdk.release();

        sIsInit.set(false);
    }

    /**
     * Checks in priority order: a running connect attempt outranks Bluetooth being off, which
     * outranks the link state. For example, Bluetooth off while sBleConnecting is true still
     * returns LOADING (5).
     */
    public static int getBleConnectState() {
        if (sBleConnecting.get()) {
            return DboxStatusCode.LOADING;
        }

        boolean isBleEnable = BleClient.getInstance().isBluetoothEnabled();
        if (!isBleEnable) {
            return DboxStatusCode.BLE_ENABLE;
        }

        boolean isConnected = DboxBleManager.getBleConnected();
        if (!isConnected) {
            return DboxStatusCode.CONN_FAILURE;
        }

        return DboxStatusCode.CONN_SUCCESS;
    }

    /**
     * True only when linked and not in control-mode initialisation, which is when command runs a
     * command instead of parking it.
     */
    public static boolean isConnectedAndControlMode() {
        return DboxBleManager.getBleConnected() && !sInitControlMode.get();
    }

    public static void registerDboxBleConnectedStateChangedListener(DboxBleConnectedStateChangedListener dboxBleConnectedStateChangedListener) {
        sDboxBleConnectedStateChangedListener = dboxBleConnectedStateChangedListener;
    }

    public static void setEnv(RequestEnv requestEnv) {
        StaticUtils.sRequestEnv = requestEnv;
    }

    /**
     * Config and application context are replaced on every call. Services, HTTP, BleClient and
     * BleSdk are set up only on the first call, or the first after end. Every call then tries to
     * connect.
     */
    public static void start(Context context, DboxConfig dboxConfig) {
        LogUtils.error(TAG, "start =>"  + sIsInit.get());
        StaticUtils.setConfig(dboxConfig);
        // Stores the application context, so the static field does not keep an Activity alive.
        StaticUtils.sContext = context.getApplicationContext();


        if (sIsInit.compareAndSet(false, true)) {
            ServiceManager.getInstance().register(new ApolloService());

            HttpRpcServiceHelper.init(context);
            BleClient.getInstance().init(context);
            BleSdk.init(new ConfigBuilder().setServiceUuid("0000FFE3-0000-1000-8000-00805f9b34fb")
                    .setWriteUuid("0000FFE4-0000-1000-8000-00805f9b34fb").setNotifyUuid("0000FFE5-0000-1000-8000-00805f9b34fb").build());

        }

        connect(null);

        OmegaUtils.customOmega();
    }

    public static void unregisterDboxBleConnectedStateChangedListener() {
        sDboxBleConnectedStateChangedListener = null;
    }

    /**
     * Merged form: sends dboxCommand, waits countDownTime ms after it succeeds, then sends
     * dboxCommandExtra. dboxCallback receives either the first failure or the second command's
     * result. Unlike the single form, parking during initialisation reports nothing at once.
     */
    public static void command(final DboxCommand dboxCommand, final DboxCommand dboxCommandExtra, final int countDownTime, final DboxCallback dboxCallback) {
        if (sInitControlMode.get()) {
            sPendingCommand = dboxCommand;
            sPendingCommandExtra = dboxCommandExtra;
            sPendingCommandInterval = countDownTime;
            sPendingCommandCallback = dboxCallback;
            sIsMergeCommand.set(true);
            sHasPendingCommand.set(true);
            return;
        }

        // sCommandExecuting stays set across the delay, so no other command can run between the
        // two parts.
        if (sCommandExecuting.compareAndSet(false, true)) {
            actionCommand(dboxCommand, new DboxCallback() {
                @Override
                public void onDboxStatus(int code, String msg) {
                    LogUtils.error(TAG, "first command =========>" + "  code: " + code + " msg: " + msg);
                    // Only COMMAND_SUCCESS continues. Any other code from the first command ends
                    // the pair and releases the lock.
                    if (code == DboxStatusCode.COMMAND_SUCCESS) {
                        StaticUtils.sMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // dboxCommandExtra is not checked here; if it is null,
                                // actionCommand reports COMMAND_FAILURE and the wrapper releases
                                // the lock.
                                actionCommand(dboxCommandExtra, new DboxCallback() {
                                    @Override
                                    public void onDboxStatus(int code1, String msg1) {
                                        sCommandExecuting.set(false);
                                        if (dboxCallback != null) {
                                            dboxCallback.onDboxStatus(code1, msg1);
                                        }
                                    }
                                });
                            }
                        }, countDownTime);
                    } else {
                        sCommandExecuting.set(false);
                        if (dboxCallback != null) {
                            dboxCallback.onDboxStatus(code, msg);
                        }
                    }
                }
            });
        }
    }
}
