/*
 * Drives a device session through queued instructions and server requests. startControlMode reads
 * the serial number with C6 if it is not yet known. getCmds then fetches pending server
 * instructions and sends them one at a time, acknowledging each success to the server, and the
 * flow ends by sending a token through syncToken. Every device reply goes through
 * parseC0_5Response, which maps non-zero error codes to recovery flows (syncDidiC, syncUserC,
 * syncToken, getAuthCmds) that re-enter startControlMode. All state is static, here and in
 * StaticUtils and TokenUtlis, and init stores a one-shot callback that gets status 6 when a token
 * is accepted or 7 when the timeout fires first.
 */
package com.garmetro.dbox;

import android.text.TextUtils;
import android.util.Log;

import com.garmetro.dbox.encryption.HmacSha256;
import com.garmetro.dbox.network.BaseRpcServiceCallback;
import com.garmetro.dbox.network.RequestUtils;
import com.garmetro.dbox.network.bean.BaseBean;
import com.garmetro.dbox.network.bean.BeanDFU;
import com.garmetro.dbox.network.bean.BeanInstruction;
import com.garmetro.dbox.network.bean.BeanInstructionList;
import com.garmetro.dbox.network.bean.BeanToken;
import com.garmetro.dbox.taskmanager.CarConTask;
import com.garmetro.dbox.taskmanager.DboxDispatchManager;
import com.garmetro.dbox.utils.ConstantUtils;
import com.garmetro.dbox.utils.OmegaUtils;
import com.garmetro.dbox.utils.StaticUtils;
import com.garmetro.dbox.utils.TokenUtlis;

import lib.common.log.debug.DebugLog;
import lib.dbox.ble.util.ByteUtils;
import lib.dbox.ble.util.InstructionFactory;
import lib.dbox.ble.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class DBoxHandlerImpl {

    public static final String TAG = "DBoxHandlerImpl";

    /**
     * Single listener for the current init flow; it is set to null after it reports once, so later
     * successes or timeouts stay silent.
     */
    public static DboxCallback sDboxCallback;

    public static void increaseFailedCount() {
        ++sFailedCount;
    }

    public static void resetFailedCount() {
        sFailedCount = 0;
    }

    /**
     * True once two or more failures have been counted; parseC0_5Response then starts no more
     * recovery flows until resetFailedCount, which in this class only init calls.
     */
    public static boolean isFailedCountExceed() {
        return sFailedCount > 1;
    }

    /**
     * Count of non-zero device error codes handled since the last init.
     */
    public static int sFailedCount = 0;
    /**
     * Delay given to postDelayed for sInitControlModeTimeout each time init runs.
     */
    public static final int INIT_CONTROL_MODE = 8000;

    /**
     * Reports status 7 and drops the callback if no token has been accepted within the delay;
     * sendToken removes this runnable on success.
     */
    public static Runnable sInitControlModeTimeout = new Runnable() {
        @Override
        public void run() {
            if (sDboxCallback != null) {
                sDboxCallback.onDboxStatus(7, "init timeout");
                sDboxCallback = null;
            }
        }
    };


    public static void init(DboxCallback callback) {

        DBoxHandlerImpl.sDboxCallback = callback;

        // Removing before posting leaves only one pending timeout when init is called again, so an
        // earlier timer cannot end the new flow early.
        StaticUtils.sMainHandler.removeCallbacks(sInitControlModeTimeout);
        StaticUtils.sMainHandler.postDelayed(sInitControlModeTimeout, INIT_CONTROL_MODE);

        startControlMode();

        // Clears the failure count so recovery flows can run again for this session.
        resetFailedCount();
    }

    /**
     * Resets the command sequence to 0 and derives the session key from the device name and the
     * token, so each sent token starts with a fresh key and counter.
     */
    public static void initSessionKeyAndSequence(String token) {

        StaticUtils.sSequence = 0;

        String deviceeName = StaticUtils.getDeviceName();

        // Java always supports UTF-8, so the catch branch does not run in practice; if it did, the
        // old key would remain while the sequence is already 0.
        try {
            StaticUtils.sSessionKey = HmacSha256.encryption(deviceeName.getBytes("utf-8"), ByteUtils.toBytes(token));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues C6 with the caller's callback; startControlMode sends the same instruction to read
     * the serial number, power and version.
     */
    public static void instructionC6(CarConTask.CarConTaskCallback callback) {
        DboxDispatchManager.enQueue(new CarConTask.Builder()
                .setInstruction(ConstantUtils.C6)
                .setCarConTaskCallback(callback)
                .build());
    }

    /**
     * Returns true only when byte 1 of the reply is 0. Null or one-byte replies return false
     * without counting a failure or starting recovery. Other codes return false, and until the
     * count exceeds 1 each one also starts a recovery flow chosen by the code; for example code 4
     * with a count of 0 raises it to 1 and calls syncToken.
     */
    public static boolean parseC0_5Response(int comId, byte[] data) {

        if (data != null && data.length >= 2) {

            byte errCode = data[1];
            if (errCode == 0) {
                return true;
            } else if (isFailedCountExceed()) {
                return false;
            }
            increaseFailedCount();
            DebugLog.prefix("DBox Resp =============> ").log("comId: " + comId + " resp: " + errCode);
            switch (errCode) {
                case 1:
                    syncDidiC();
                    break;
                case 2:
                    Log.e(TAG, "parseC0_5Response 02 comId: " + comId);
                    syncUserC();
                    break;
                case 3:
                    Log.e(TAG, "parseC0_5Response 03 comId: " + comId);
                    // For code 3 the recovery depends on the command: replies to 0xc1, 0xc4 or
                    // 0xc5 resync through syncDidiC, all others through syncUserC.
                    if (comId == 0xc1 || comId == 0xc4 || comId == 0xc5) {
                        syncDidiC();
                    } else {
                        syncUserC();
                    }
                    break;
                case 4:
                    syncToken();
                    break;
                case 5:
                    // Code 5 starts both the auth command fetch and a new control-mode pass.
                    getAuthCmds();
                    startControlMode();
                    break;
                case 6:
                    startControlMode();
                    break;
                case 7:
                    startControlMode();
                    break;
                // Unknown codes still count as a failure but start nothing.
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Builds a 6-byte header: bytes 0 to 3 come from the current sSequence, and bytes 4 and 5 hold
     * the low 8 bits of comId and subIndex. sSequence is read here but not advanced.
     */
    public static byte[] buildCommand(int comId, int subIndex) {
        byte[] cmd = new byte[6];
        StringBuilder sb = new StringBuilder();
        //计算序列号所占用的字节
        String seqStr = Integer.toHexString(StaticUtils.sSequence);
        int len = seqStr.length();
        // Left-pads the hex string to 8 digits, e.g. sequence 26 gives "1a" and then "0000001a"; a
        // negative sequence already has 8 digits.
        while (len < 8) {
            sb.append("0");
            len++;
        }
        sb.append(seqStr);
        byte[] seqBytes = ByteUtils.toBytes(sb.toString());
        // Copies the converted sequence into cmd from index 0; bytes 4 and 5 are then set to the
        // command fields.
        for (int i = 0, length = seqBytes.length; i < length; i++) {
            cmd[i] = seqBytes[i];
        }
        // The cast keeps only the low 8 bits, so 0x1c2 would be stored as 0xc2.
        cmd[4] = (byte) comId;
        cmd[5] = (byte) subIndex;
        return cmd;
    }

    /**
     * Passes sn, version and fileid straight to RequestUtils.upgrade; the result reaches only
     * callback.
     */
    public static void upgrade(String sn, String version, String fileid, BaseRpcServiceCallback<BeanDFU> callback) {
        RequestUtils.upgrade(sn, version, fileid, callback);
    }


    /**
     * Entry point reused by init and every recovery flow. It reads device info only while sSn is
     * empty, and it reaches getCmds once C6 answers, or at once when sSn is already set; a C6
     * timeout ends the flow.
     */
    public static void startControlMode() {

        if (TextUtils.isEmpty(StaticUtils.sSn)) {
            DboxDispatchManager.enQueue(new CarConTask.Builder()
                    .setInstruction(ConstantUtils.C6)
                    .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                        @Override
                        public void onTaskFinished(byte[] data) {
                            try {
                                // data[4] holds the serial number length, the serial number starts at 5
                                int sn_len = data[4];
                                byte[] sn = new byte[sn_len];
                                // Replies too short for the serial number and the power byte throw
                                // inside this try; the catch prints the trace and getCmds still
                                // runs.
                                System.arraycopy(data, 5, sn, 0, data[4]);
                                StaticUtils.sSn = new String(sn);
                                // Power is the byte right after the serial number, read as 0 to
                                // 255; e.g. sn_len 8 puts it at index 13.
                                StaticUtils.sPower = ((int) (data[sn_len + 5] & 0xFF));

                                // version is built from bytes 1 to 3
                                StaticUtils.sVersion = ((int) (data[1] & 0xFF)) + "." + ((int) (data[2] & 0xFF)) + "." + ((int) (data[3] & 0xFF));

                                OmegaUtils.customOmega();

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // Runs whether or not parsing succeeded, so the flow continues even
                            // when device info is missing.
                            getCmds();
                        }

                        @Override
                        public void onTaskTimeout() {
                            LogUtil.error(TAG, "get sn taskTimeout");
                        }
                    }).build());
        } else {
            getCmds();
        }
    }

    /**
     * Fetches pending instructions; a null result, an empty list or a request failure skips
     * straight to token sending.
     */
    public static void getCmds() {
        RequestUtils.getCmds(new BaseRpcServiceCallback<BeanInstructionList>() {
            @Override
            public void onReqSuccess(BeanInstructionList beanInstructionList) {
                if (beanInstructionList == null || beanInstructionList.data == null || beanInstructionList.data.size() == 0) {
                    syncToken();
                } else {
                    transformInstruction(beanInstructionList.data, 0);
                }
            }

            @Override
            public void onReqFailure(int errorCode, String msg) {
                LogUtil.error(TAG, "getCmds failed =>errorCode=" + errorCode + ",msg=" + msg);
                syncToken();
            }
        });
    }


    /**
     * Sends data[index], and only after its reply parses as success acknowledges it and recurses
     * with index + 1, so this chain has one instruction in flight at a time. A failed reply or a
     * timeout ends the chain without reaching syncToken here. Example: with 3 instructions, the
     * reply to index 2 calls ack with isLast true, and the next call with index 3 does nothing.
     */
    public static void transformInstruction(final List<BeanInstructionList.Instruction> data, final int index) {
        if (data.size() > index) {
            final BeanInstructionList.Instruction instruction = data.get(index);
            DboxDispatchManager.enQueue(new CarConTask.Builder()
                    .setInstruction(InstructionFactory.create(instruction.comId, ByteUtils.toBytes(instruction.cmd)))
                    .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                        @Override
                        public void onTaskFinished(byte[] msg) {
                            boolean success = parseC0_5Response(instruction.comId, msg);
                            LogUtil.error(TAG, "transformInstruction status" + success);
                            if (success) {
                                ack(instruction.comId, instruction.cmd, (index + 1 == data.size()));
                                transformInstruction(data, index + 1);
                            }
                        }

                        @Override
                        public void onTaskTimeout() {
                            LogUtil.error(TAG, "transformInstruction taskTimeout");
                        }
                    }).build());
        }
    }

    /**
     * Reports a processed instruction to the server by comId; only 0xc0, 0xc1, 0xc4 and 0xc7 send
     * a request, so other ids do nothing even when isLast. For the last instruction, onFinished
     * continues with syncToken, except for 0xc7, which restarts startControlMode.
     */
    public static void ack(int comId, String result, boolean isLast) {
        switch (comId) {
            case 0xc0:
                RequestUtils.initAck(result, new BaseRpcServiceCallback<BaseBean>() {
                    @Override
                    public void onReqSuccess(BaseBean baseBean) {
                        LogUtil.error(TAG, "init ACK success");
                    }

                    @Override
                    public void onReqFailure(int errorCode, String msg) {
                        LogUtil.error(TAG, "init ACK failed =>errorCode=" + errorCode + ",msg=" + msg);
                    }

                    @Override
                    public void onFinished() {
                        // The base onFinished runs first; the flow continues only when this was
                        // the last instruction.
                        super.onFinished();
                        if (isLast) {
                            syncToken();
                        }
                    }
                });
                break;
            case 0xc1:
                RequestUtils.authAck(result, new BaseRpcServiceCallback<BaseBean>() {
                    @Override
                    public void onReqSuccess(BaseBean baseBean) {
                        LogUtil.error(TAG, "auth ACK success");
                    }

                    @Override
                    public void onReqFailure(int errorCode, String msg) {
                        LogUtil.error(TAG, "auth ACK failed =>errorCode=" + errorCode + ",msg=" + msg);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (isLast) {
                            syncToken();
                        }
                    }
                });
                break;
            case 0xc4:
                RequestUtils.removeUserAck(result, new BaseRpcServiceCallback<BaseBean>() {
                    @Override
                    public void onReqSuccess(BaseBean baseBean) {
                        LogUtil.error(TAG, "remove user ACK success");
                    }

                    @Override
                    public void onReqFailure(int errorCode, String msg) {
                        LogUtil.error(TAG, "remove user ACK failed =>errorCode=" + errorCode + ",msg=" + msg);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (isLast) {
                            syncToken();
                        }
                    }
                });
                break;
            case 0xc7:
                RequestUtils.initSecretAck(result, new BaseRpcServiceCallback<BaseBean>() {
                    @Override
                    public void onReqSuccess(BaseBean baseBean) {
                        LogUtil.error(TAG, "init secret ACK success");
                    }

                    @Override
                    public void onReqFailure(int errorCode, String msg) {
                        LogUtil.error(TAG, "init secret ACK failed =>errorCode=" + errorCode + ",msg=" + msg);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        if (isLast) {
                            // After 0xc7 the flow restarts from control mode instead of sending a
                            // token, which fetches instructions again.
                            startControlMode();
                        }
                    }
                });
                break;
            default:
                break;

        }
    }

    public static void syncToken() {
        //token数量小于1，拉取token
        if (TokenUtlis.getTokenSize() == 0) {
            // An empty store is refilled with isSend true, so sendToken runs as soon as the new
            // tokens arrive.
            supplementNewToken(true);
        } else {
            sendToken();
        }
    }

    /**
     * Does nothing when no token is stored. Otherwise it resets the session key and sequence from
     * the token before queuing the token as command 0xc2.
     */
    public static void sendToken() {
        final String token = TokenUtlis.getToken();
        if (!TextUtils.isEmpty(token)) {
            initSessionKeyAndSequence(token);
            DboxDispatchManager.enQueue(new CarConTask.Builder()
                    .setInstruction(InstructionFactory.create(0xc2, ByteUtils.toBytes(token)))
                    .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                        @Override
                        public void onTaskFinished(byte[] msg) {
                            boolean success = parseC0_5Response(0xc2, msg);
                            if (success) {
                                // The token is removed only after the device accepts it; a failed
                                // or timed-out send keeps it for the next syncToken.
                                TokenUtlis.removeTopToken();
                                //补充一个新的token
                                supplementNewToken(false);
                                // Reports status 6 once per init and removes the timeout so that
                                // status 7 cannot follow.
                                if (sDboxCallback != null) {
                                    //init 流程
                                    sDboxCallback.onDboxStatus(6, "");
                                    sDboxCallback = null;
                                    StaticUtils.sMainHandler.removeCallbacks(sInitControlModeTimeout);
                                }
                            }
                            LogUtil.error(TAG, "send Token status" + success);
                        }

                        @Override
                        public void onTaskTimeout() {
                            LogUtil.error(TAG, "send Token onTaskTimeout");
                        }
                    }).build());
        }
    }

    /**
     * Fetches tokens and appends them to the store. isSend true sends one right away, while false
     * only refills the store after a token has been used. Null data or a failed request leaves the
     * store unchanged and sends nothing.
     */
    public static void supplementNewToken(final boolean isSend) {
        RequestUtils.getNewToken(new BaseRpcServiceCallback<BeanToken>() {
            @Override
            public void onReqSuccess(BeanToken beanToken) {
                if (beanToken != null && beanToken.data != null) {
                    TokenUtlis.addTokenList(beanToken.data);
                    if (isSend) {
                        sendToken();
                    }
                }
            }

            @Override
            public void onReqFailure(int errorCode, String msg) {
                LogUtil.error(TAG, "onReqFailure getNewToken failed => errorCode=" + errorCode + ",msg=" + msg);
            }
        });
    }

    /**
     * Fetches an instruction from the server and sends it as 0xc0, restarting control mode on
     * success. Empty data, a request failure or a device error stops here, though a device error
     * may start another recovery through parseC0_5Response.
     */
    public static void syncDidiC() {
        RequestUtils.syncDidiC(new BaseRpcServiceCallback<BeanInstruction>() {
            @Override
            public void onReqSuccess(final BeanInstruction beanInstruction) {
                if (beanInstruction != null && !TextUtils.isEmpty(beanInstruction.data)) {
                    DboxDispatchManager.enQueue(new CarConTask.Builder()
                            .setInstruction(InstructionFactory.create(0xc0, ByteUtils.toBytes(beanInstruction.data)))
                            .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                                @Override
                                public void onTaskFinished(byte[] msg) {
                                    boolean success = parseC0_5Response(0xc0, msg);
                                    if (success) {
                                        startControlMode();
                                    }
                                    LogUtil.error(TAG, "syncDidiC status =>" + success);
                                }

                                @Override
                                public void onTaskTimeout() {
                                    LogUtil.error(TAG, "syncDidiC onTaskTimeout");
                                }
                            }).build());
                }
            }

            @Override
            public void onReqFailure(int errorCode, String msg) {
                LogUtil.error(TAG, "onReqFailure syncDidiC failed => errorCode=" + errorCode + ",msg=" + msg);
            }
        });
    }

    /**
     * Like syncDidiC, but sends the data as 0xc5 and on success reports the same data back through
     * syncUserCAck instead of restarting directly.
     */
    public static void syncUserC() {
        RequestUtils.syncUserC(new BaseRpcServiceCallback<BeanInstruction>() {
            @Override
            public void onReqSuccess(final BeanInstruction beanInstruction) {
                if (beanInstruction != null && !TextUtils.isEmpty(beanInstruction.data)) {
                    DboxDispatchManager.enQueue(new CarConTask.Builder()
                            .setInstruction(InstructionFactory.create(0xc5, ByteUtils.toBytes(beanInstruction.data)))
                            .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                                @Override
                                public void onTaskFinished(byte[] msg) {
                                    boolean success = parseC0_5Response(0xc5, msg);
                                    LogUtil.error(TAG, "syncUserC status =>" + success);
                                    if (success) {
                                        syncUserCAck(beanInstruction.data);
                                    }
                                }

                                @Override
                                public void onTaskTimeout() {
                                    LogUtil.error(TAG, "syncUserC onTaskTimeout" + beanInstruction.data);
                                }
                            }).build());
                }
            }

            @Override
            public void onReqFailure(int errorCode, String msg) {
                LogUtil.error(TAG, "onReqFailure syncUserC failed => errorCode=" + errorCode + ",msg=" + msg);
            }
        });
    }

    /**
     * Once the server accepts the ack, the token store is emptied before restarting, so the next
     * syncToken fetches fresh tokens; a failed ack does nothing.
     */
    public static void syncUserCAck(String msg) {
        RequestUtils.syncUserCAck(msg, new BaseRpcServiceCallback<BaseBean>() {
            @Override
            public void onReqSuccess(BaseBean baseBean) {
                //清空所有token
                TokenUtlis.clearAllTokens();
                startControlMode();
            }

            @Override
            public void onReqFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Fetches an auth instruction, sends it as 0xc1 and restarts control mode on success; a code 3
     * reply to 0xc1 leads to syncDidiC.
     */
    public static void getAuthCmds() {
        RequestUtils.getAuthCmd(new BaseRpcServiceCallback<BeanInstruction>() {
            @Override
            public void onReqSuccess(BeanInstruction beanInstruction) {
                if (beanInstruction != null && !TextUtils.isEmpty(beanInstruction.data)) {
                    DboxDispatchManager.enQueue(new CarConTask.Builder()
                            .setInstruction(InstructionFactory.create(0xc1, ByteUtils.toBytes(beanInstruction.data)))
                            .setCarConTaskCallback(new CarConTask.CarConTaskCallback() {
                                @Override
                                public void onTaskFinished(byte[] msg) {
                                    boolean success = parseC0_5Response(0xc1, msg);
                                    if (success) {
                                        startControlMode();
                                    }
                                    LogUtil.error(TAG, "getAuthCmds status =>" + success);
                                }

                                @Override
                                public void onTaskTimeout() {
                                    LogUtil.error(TAG, "getAuthCmds onTaskTimeout");
                                }
                            }).build());
                }
            }

            @Override
            public void onReqFailure(int errorCode, String msg) {
                LogUtil.error(TAG, "onReqFailure getAuthCmds failed => errorCode=" + errorCode + ",msg=" + msg);
            }
        });
    }

}
