package app.update.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.upgrade.model.UpgradeInfo;

/**
 * Handler class to Handle received messages
 */
class CheckUpdateHandler extends Handler {
    private final CheckUpdateRequester requester;

    /**
     * CheckUpdateRequester passes the main looper, so listener callbacks run on the main thread.
     */
    CheckUpdateHandler(CheckUpdateRequester requester, Looper looper) {
        super(looper);
        this.requester = requester;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener, every message is dropped, errors included.
        if (requester.getListener() == null || msg == null) {
            return;
        }
        switch (msg.what) {
            case CheckUpdateRequester.MSG_RESULT:
                UpgradeInfo info = (UpgradeInfo) msg.obj;
                requester.handleResult(info);
                break;
            case CheckUpdateRequester.MSG_PARSE_FAILED:
                requester.getListener().onError(CheckUpdateRequester.ERROR_UNKNOWN, CheckUpdateRequester.PARSE_ERROR_MESSAGE);
                break;
            case CheckUpdateRequester.MSG_HTTP_ERROR:
                // A returned HTTP status is reported with its code. The empty message sent when the
                // request throws has no status and is reported as an unknown error.
                if (msg.obj != null) {
                    // The status arrives as an autoboxed Integer.
                    int status = (int) msg.obj;
                    requester.getListener().onError(status, CheckUpdateRequester.HTTP_ERROR_MESSAGE + status);
                } else {
                    requester.getListener().onError(CheckUpdateRequester.ERROR_UNKNOWN, "请求失败");
                }
                break;
            default:
                break;
        }
    }

}
