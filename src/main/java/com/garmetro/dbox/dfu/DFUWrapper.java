/*
 * Checks whether a named device has newer firmware and, if so, opens DfuActivity to install it.
 * The public entry points first set up shared state: ApolloService registration, DfuManager, the
 * static context, BleManager with three UUIDs, and the config stored in StaticUtils. They then
 * reach dfuInner directly when DboxHandler reports a connection in control mode, or after
 * DfuConnector reports status 0. dfuInner reads version, serial and battery through instructionC6,
 * passes them to DBoxHandlerImpl.upgrade, and opens the update screen only when the reply flags a
 * new version.
 */
package com.garmetro.dbox.dfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garmetro.dbox.DBoxHandlerImpl;
import com.garmetro.dbox.DboxCallback;
import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.entitys.DboxConfig;
import com.garmetro.dbox.network.BaseRpcServiceCallback;
import com.garmetro.dbox.network.bean.BeanDFU;
import com.garmetro.dbox.services.ApolloService;
import com.garmetro.dbox.taskmanager.CarConTask;
import com.garmetro.dbox.utils.SharedPreferenceUtils;
import com.garmetro.dbox.utils.StaticUtils;

import d.d.d.f.DfuManager;
import d.d.l.a.d.ServiceManager;
import d.w.a.BleConfig;
import d.w.a.BleManager;

public class DFUWrapper {
    public static final String TAG = "DFUWrapper";

    /**
     * Set after a status-0 callback has started dfuInner and cleared by any non-zero status; while
     * set, later status-0 callbacks return early, so one connection starts at most one check.
     */
    public boolean mIsConnected;

    /**
     * Performs setup steps that the two-argument overload skips, then builds a DboxConfig from the
     * two strings and delegates to that overload.
     */
    public void dfu(Activity activity, String deviceName, String ticket) {
        ServiceManager.getInstance().register(new ApolloService());
        DfuManager.getInstance().init(activity.getApplicationContext());
        StaticUtils.sContext = activity.getApplicationContext();

        DboxConfig config = new DboxConfig.Builder()
                .setDeviceName(deviceName)
                .setTicket(ticket)
                .build();

        this.dfu(activity, config);
    }

    public void dfu(Activity activity, DboxConfig config) {
        BleConfig bleConfig = new BleConfig.Builder()
                .setServiceUuid("0000FFE3-0000-1000-8000-00805f9b34fb")
                .setWriteUuid("0000FFE4-0000-1000-8000-00805f9b34fb")
                .setReadUuid("0000FFE5-0000-1000-8000-00805f9b34fb")
                .build();
        BleManager.init(bleConfig);

        StaticUtils.setConfig(config);

        // When already connected in control mode no new connection is made; the address comes from
        // preferences keyed by device name and is empty if none was stored.
        if (DboxHandler.isConnectedAndControlMode()) {
            String address =  SharedPreferenceUtils.get(config.getDeviceName(), "");
            dfuInner(activity, config, address);
            return;
        }

        // If a connect attempt is already in progress, DfuConnector drops this request and the
        // callback below never runs.
        DfuConnector.connect(new DboxCallback() {
            @Override
            public void onDboxStatus(int status, String desc) {
                String address = SharedPreferenceUtils.get(config.getDeviceName(), "");
                Log.e(TAG, "code: "+status+" msg: "+desc+" deviceName: "+config.getDeviceName()+" add: "+address);
                if (status == 0) {
                    if (mIsConnected) {
                        return;
                    }
                    dfuInner(activity ,config, address);
                    mIsConnected = true;
                } else {
                    mIsConnected = false;
                }
            }
        });
    }

    private void dfuInner(Activity activity, DboxConfig config, String address) {
        DBoxHandlerImpl.instructionC6(new CarConTask.CarConTaskCallback() {
            @Override
            public void onTaskFinished(byte[] data) {
                try {
                    // data[1..3]: version, data[4]: sn length, then sn bytes followed by the battery level
                    byte[] snArray = new byte[data[4]];
                    // With data[4] = 3 the serial is copied from data[5..7] and battery is read
                    // from data[8]. A length byte of 128 or more is negative as a Java byte, and a
                    // short reply overruns the array; either throws into the catch below, so no
                    // upgrade request is sent.
                    System.arraycopy(data, 5, snArray, 0, data[4]);
                    String sn = new String(snArray);
                    int battery = data[data[4] + 5] & 0xff;
                    // Masking with 0xff reads each byte as 0–255, so bytes 1, 2, 200 give
                    // "1.2.200" rather than a negative part.
                    String version = (data[1] & 0xff) + "." + (data[2] & 0xff) + "." + (data[3] & 0xff);
                    Log.e("FakeTest", "sn: "+sn+" power: "+battery+" version: "+version);
                    DBoxHandlerImpl.upgrade(
                            version,
                            sn,
                            String.valueOf(battery),
                            new BaseRpcServiceCallback<BeanDFU>() {
                                @Override
                                public void onReqFailure(int code, String desc) {
                                    Log.e("FakeTest", "errorCode: "+code+" msg: "+desc);
                                }

                                @Override
                                public void onReqSuccess(BeanDFU response) {
                                    if (response != null && response.data != null) {
                                        BeanDFU.BeanData data = response.data;
                                        // A null response or data, or any hasNewVer other than 1,
                                        // ends here without opening the update screen.
                                        if (data.hasNewVer == 1) {
                                            Intent intent = new Intent(activity, DfuActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString(DfuActivity.PARAM_DESCRIPTION, "版本更新说明：\naddress: " + address);
                                            bundle.putString(DfuActivity.PARAM_DOWNLOAD_URL, "https://files.example/static/firmware/dbox_firmware.zip");
                                            bundle.putString(DfuActivity.PARAM_DEVICE_NAME, config.getDeviceName());
                                            // This address may be empty when nothing was stored;
                                            // DfuActivity then finishes at once.
                                            bundle.putString(DfuActivity.PARAM_DEVICE_MAC_ADDRESS, address);
                                            intent.putExtras(bundle);
                                            activity.startActivity(intent);
                                        }
                                    }
                                }
                            }
                    );
                } catch (Throwable throwable) {
                    // Any parse or request failure is only printed; the caller is not told.
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onTaskTimeout() {
                Log.e("FakeTest", "get sn taskTimeout");
            }
        });
    }
}
