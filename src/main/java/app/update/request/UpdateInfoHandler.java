/*
 * Passes update info results to the listener held by a DialogRequester, on the given looper, and
 * reads the outcome from the message itself.
 */
package app.update.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.upgrade.model.UpgradeInfo;
import app.upgrade.util.Logger;

/**
 * Handler class which handles the results of update info requests
 */
 class UpdateInfoHandler extends Handler {

    private final DialogRequester listener;

    UpdateInfoHandler(DialogRequester listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener.getListener() == null) {
            return;
        }

        if (msg == null) {
            listener.getListener().onFailed(999);
            return;
        }
        // A non-null obj is the parsed info. When obj is null, msg.what is passed on as the error
        // code.
        UpgradeInfo info = (UpgradeInfo) msg.obj;
        if (info != null) {
            listener.getListener().onSuccess(info);
        } else {
            listener.getListener().onFailed(msg.what);
            Logger.log("UpgradeSDK_InfoRequester", "request update info failed. errCode = " + msg.what);
        }
    }
}
