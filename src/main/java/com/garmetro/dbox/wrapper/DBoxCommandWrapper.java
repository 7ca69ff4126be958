/*
 * Sends vehicle commands either to the box through DboxHandler or, as a fallback, as a remote
 * request through RequestUtils, and turns each outcome into dialogs, messages and Omega analytics
 * events. A Bluetooth command first forwards every status to the caller's callback through
 * DboxCallbackWrapper and then opens the DBoxDialog pane that matches the code. A remote command
 * runs only after the user confirms in mInfoDialog. executeRemote stores the returned command id
 * in mCurrentComId and starts mRunnable, which polls the result on mHandler until it reaches a
 * final status or an error. The final statuses and networkError both stop that poll and close the
 * loading dialog.
 */
package com.garmetro.dbox.wrapper;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.omega.sdk.Omega;
import com.garmetro.dbox.DboxCallback;
import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.blemanager.DboxBleManager;
import com.garmetro.dbox.entitys.DboxCommand;
import com.garmetro.dbox.network.BaseRpcServiceCallback;
import com.garmetro.dbox.network.RequestUtils;
import com.garmetro.dbox.network.bean.BeanCarControl;
import com.garmetro.dbox.network.bean.BeanCarControlResult;
import app.upgrade.util.NetworkUtil;
import com.garmetro.dbox.wrapper.widget.InfoDialog;
import com.garmetro.dbox.wrapper.widget.LoadingDialog;

import d.d.l.d.p_2;

import java.util.HashMap;
import java.util.Map;

public class DBoxCommandWrapper {

    /**
     * A reply is read further only when its errno equals this value; any other errno is handled as
     * a failed request.
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * Delay in milliseconds before the first result poll and between later polls.
     */
    public static final int INTERVAL = 1500;

    public Activity mActivity;
    public DBoxDialog mDBoxDialog;
    public LoadingDialog mLoadingDialog;
    public InfoDialog mInfoDialog;
    public CtrlResultListener mCtrlResultListener;

    /**
     * It is created in the constructor without a Looper argument, so mRunnable runs on the thread
     * that built this wrapper, and that thread needs a Looper.
     */
    public Handler mHandler;
    /**
     * Command id from the last accepted remote request; the poll and the analytics events read it,
     * and each new accepted request overwrites it.
     */
    public String mCurrentComId;

    /**
     * Polls the result of the remote command in mCurrentComId. Statuses 5, 6 and 7 end the poll:
     * each shows its own message, closes the loading dialog and tells the listener, with true only
     * for 5. Any other status schedules the next poll. For example, two pending replies and then 5
     * finish at the third poll, after about 4.5 s of delays plus the request times.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            RequestUtils.ctrlResult(mCurrentComId, new BaseRpcServiceCallback<BeanCarControlResult>() {
                @Override
                public void onReqFailure(int errno, String errmsg) {
                    networkError(errno);
                    // -1001 tags a failed result query, as -1000 tags a failed command request in
                    // executeRemote; the error field is -1 because no server reply was read.
                    statisticsResult(mCurrentComId, -1001, -1);
                }

                @Override
                public void onReqSuccess(BeanCarControlResult result) {
                    if (result.errno == CODE_SUCCESS && result.data != null) {
                        if (result.data.status == 5) {
                            p_2.a(mActivity, mActivity.getString(R.string.text_remote_success));
                            mLoadingDialog.dismiss();
                            mHandler.removeCallbacks(mRunnable);
                            statisticsResult(mCurrentComId, result.data.status, CODE_SUCCESS);
                            if (mCtrlResultListener != null) {
                                mCtrlResultListener.onCtrlResult(mCurrentComId, true);
                            }
                        } else if (result.data.status == 6) {
                            p_2.a(mActivity, mActivity.getString(R.string.text_remote_failed));
                            mLoadingDialog.dismiss();
                            mHandler.removeCallbacks(mRunnable);
                            statisticsResult(mCurrentComId, result.data.status, CODE_SUCCESS);
                            if (mCtrlResultListener != null) {
                                mCtrlResultListener.onCtrlResult(mCurrentComId, false);
                            }
                        } else if (result.data.status == 7) {
                            p_2.a(mActivity, mActivity.getString(R.string.text_remote_timeout));
                            mLoadingDialog.dismiss();
                            mHandler.removeCallbacks(mRunnable);
                            statisticsResult(mCurrentComId, result.data.status, CODE_SUCCESS);
                            if (mCtrlResultListener != null) {
                                mCtrlResultListener.onCtrlResult(mCurrentComId, false);
                            }
                        } else {
                            // Removing first keeps at most one copy of mRunnable queued when the
                            // next poll is posted.
                            mHandler.removeCallbacks(mRunnable);
                            mHandler.postDelayed(mRunnable, INTERVAL);
                        }
                    } else {
                        // A reply with another errno or with no data also ends the poll, through
                        // networkError.
                        networkError(-1001);
                        statisticsResult(mCurrentComId, -1001, result.errno);
                    }
                }
            });
        }
    };

    public DBoxCommandWrapper(Activity activity) {
        mActivity = activity;
        mDBoxDialog = new DBoxDialog(mActivity);
        mLoadingDialog = new LoadingDialog(mActivity);
        mInfoDialog = new InfoDialog(mActivity);
        mHandler = new Handler();
    }

    /**
     * It is called once for each remote command that reaches status 5, 6 or 7, and isSuccess is
     * true only for 5; Bluetooth commands and errors never call it.
     */
    public interface CtrlResultListener {
        void onCtrlResult(String comId, boolean isSuccess);
    }

    public void setCtrlResultListener(CtrlResultListener listener) {
        mCtrlResultListener = listener;
    }

    /**
     * Closes only the DBoxDialog; the loading and info dialogs stay as they are.
     */
    public void dismiss() {
        if (mDBoxDialog.isShowing()) {
            mDBoxDialog.dismiss();
        }
    }

    /**
     * Sends one command to the box. Every status goes to the caller's callback first. Then, on the
     * UI thread, code -1 opens the Bluetooth pane, code 2 shows nothing, and any other code opens
     * the DBox pane with that code.
     */
    public void command(int index, int value, DboxCallback callback) {
        DboxCommand command = new DboxCommand(index, value);
        DboxHandler.command(command, new DboxCallbackWrapper(callback) {
            @Override
            public void onDboxStatus(final int code, String msg) {
                super.onDboxStatus(code, msg);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == -1) {
                            mDBoxDialog.showDialog(true, -1);
                        } else if (code != 2) {
                            mDBoxDialog.showDialog(false, code);
                        }
                    }
                });
                Log.e("DBoxDialog", "actionDown code: " + code + " msg: " + msg + " Thread id: " + Thread.currentThread().getId());
            }
        });
    }

    /**
     * Chooses between the remote path and a Bluetooth command. When bleCommand is set, the box is
     * not connected and the connect state is not 5, the remote path is handled and the method
     * returns. Otherwise a secondIndex of -1 sends the single command (indexDown, indexUp), and
     * any other value sends (indexDown, indexUp) and then (firstIndex, secondIndex), with
     * delayTime between them.
     */
    public void command(boolean bleCommand, final String vin, String name, final int indexDown, final int indexUp, int firstIndex, int secondIndex, int delayTime, DboxCallback callback) {

        if (bleCommand && !DboxBleManager.getBleConnected() && DboxHandler.getBleConnectState() != 5) {
            // State -1 only opens the Bluetooth pane and sends nothing.
            if (DboxHandler.getBleConnectState() == -1) {
                mDBoxDialog.showDialog(true, -1);
            } else {
                // Starts a connection attempt with no callback while the user is offered the
                // remote path below.
                DboxHandler.connect(null);
                // Without a network the remote path cannot run, so a separate info dialog reports
                // this and nothing is sent.
                if (!NetworkUtil.isNetworkConnected(mActivity)) {
                    InfoDialog infoDialog = new InfoDialog(mActivity);
                    infoDialog.setContent(mActivity.getString(R.string.text_network_error));
                    infoDialog.show();
                    return;
                }
                String content = String.format(mActivity.getString(R.string.text_second_confirmation), name);
                mInfoDialog.setContent(content);
                mInfoDialog.setOnConfirmClickListener(new InfoDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        // Only indexDown is sent remotely; the other indexes play no part in this
                        // path.
                        executeRemote(vin, indexDown);
                        statisticsClick(indexDown);
                    }
                });
                mInfoDialog.show();
            }
            return;
        }

        // -1 means there is no command to send.
        if (indexDown == -1) {
            return;
        }
        DboxCommand actionDownCommand = new DboxCommand(indexDown, indexUp);
        if (secondIndex == -1) { // 点动类
            command(indexDown, indexUp, callback);
        } else { // 点按类
            // Opens the DBox pane before the pair is sent; later statuses replace it, and code 2
            // closes it.
            mDBoxDialog.showDialog(false, 6545);
            {
                DboxCommand actionUpCommand = new DboxCommand(firstIndex, secondIndex);
                // Every status goes to the caller's callback first. Then -1 opens the Bluetooth
                // pane, 2 closes the dialog if it is showing, and any other code, 5 included,
                // opens the DBox pane with that code on the UI thread.
                DboxHandler.command(actionDownCommand, actionUpCommand, delayTime, new DboxCallbackWrapper(callback) {
                    @Override
                    public void onDboxStatus(final int code, String msg) {
                        super.onDboxStatus(code, msg);
                        if (code == -1) {
                            mDBoxDialog.showDialog(true, -1);
                        } else if (code == 5) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDBoxDialog.showDialog(false, code);
                                }
                            });
                        } else if (code == 2) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDBoxDialog != null && mDBoxDialog.isShowing()) {
                                        mDBoxDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDBoxDialog.showDialog(false, code);
                                }
                            });
                        }
                        Log.e("DBoxDialog", "actionDown code: " + code + " msg: " + msg + " Thread id: " + Thread.currentThread().getId());
                    }
                });
            }
        }
    }

    /**
     * Shows the loading dialog and sends the command. A reply with errno 200 and a non-empty
     * command id starts polling after INTERVAL. Anything else ends in networkError and an
     * analytics event with result -1000 and an empty command id.
     */
    private void executeRemote(final String vin, final int index) {
        mLoadingDialog.show();

        RequestUtils.ctrl(vin, index, new BaseRpcServiceCallback<BeanCarControl>() {
            @Override
            public void onReqFailure(int errno, String errmsg) {
                networkError(errno);
                statisticsResult("", -1000, -1);
            }

            @Override
            public void onReqSuccess(BeanCarControl result) {
                if (result.errno == CODE_SUCCESS && !TextUtils.isEmpty(result.data)) {
                    mCurrentComId = result.data;
                    mHandler.postDelayed(mRunnable, INTERVAL);
                } else {
                    networkError(-1000);
                    statisticsResult("", -1000, result.errno);
                }
            }
        });
    }

    /**
     * Shared exit for every failure in the remote path: it shows a new info dialog with the error
     * text and errno, cancels any queued poll and closes the loading dialog if it is open.
     */
    private void networkError(int errno) {
        InfoDialog infoDialog = new InfoDialog(mActivity);
        infoDialog.setContent(mActivity.getString(R.string.text_ctrl_network_error) + " " + errno);
        infoDialog.show();
        mHandler.removeCallbacks(mRunnable);
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 埋点：点击操作
     */
    private void statisticsClick(int index) {
        // The event carries the index that was sent, with mode fixed to remote.
        Map<String, Object> map = new HashMap<>();
        map.put("mode", "remote");
        map.put("index", index);
        Omega.trackEvent("am_c_xjcf_lovecar_command_ck", "", map);
    }

    /**
     * 埋点：执行【远程】操作的结果
     */
    private void statisticsResult(String currentComId, int resultStatus, int errno) {
        // result holds 5, 6 or 7 for a finished command, or -1000 or -1001 for a failure; error
        // holds the server errno, or -1 when the request itself failed.
        Map<String, Object> map = new HashMap<>();
        map.put("mode", "remote");
        map.put("currentComId", currentComId);
        map.put("result", resultStatus);
        map.put("error", errno);
        Omega.trackEvent("tech_am_c_xjcf_lovecar_command_result", "", map);
    }
}
