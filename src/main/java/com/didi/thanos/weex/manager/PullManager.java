/*
 * Polls for module updates on the main thread. Each PULL_WHAT message calls
 * DownloadService.startDownload and then queues the next message PULL_INTERVAL ms later, which is
 * 180000 ms or three minutes. forceStartPull starts the loop at once, and stop removes the pending
 * messages.
 */
package com.didi.thanos.weex.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.thanos.weex.util.LogUtil;

import platform.common.device.state.ContextStateChecks;

public class PullManager extends Handler {

    public static final int ARG_FORCE_UPDATE = 1;
    public static final int ARG_SCHEDULE_UPDATE = 2;

    public static int PULL_INTERVAL = 60 * 3 * 1000;

    public static final int PULL_WHAT = 100;

    public Context mContext;

    public PullManager(Context context) {
        super(Looper.getMainLooper());
        mContext = context;
    }

    private void downloadModule(int type) {
        LogUtil.log("DownloadManager downloadModule by pull manager");
        // Forced updates skip the ContextStateChecks.isAllowed check. Scheduled updates download
        // only when that check allows it.
        if (type == ARG_FORCE_UPDATE || ContextStateChecks.isAllowed(mContext)) {
            DownloadService.startDownload(mContext);
        }
    }

    private void startPull() {
        Message msg = obtainMessage();
        msg.what = PULL_WHAT;
        msg.arg1 = ARG_SCHEDULE_UPDATE;
        sendMessageDelayed(msg, PULL_INTERVAL);
    }

    public void forceStartPull() {
        Message msg = obtainMessage();
        msg.what = PULL_WHAT;
        msg.arg1 = ARG_FORCE_UPDATE;
        sendMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == PULL_WHAT) {
            downloadModule(msg.arg1);

            // Rescheduling follows every handled message, forced or scheduled, so one message
            // keeps the loop going until stop.
            startPull();
        }
    }

    public void stop() {
        removeMessages(PULL_WHAT);
    }
}
