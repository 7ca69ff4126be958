/*
 * Relays share SDK callbacks for one share to the ShareView's OnShareListener, tagging each
 * callback with the shareId given at construction. On success it first logs a
 * pay_share_suc_channel_ck event whose value depends on which of four channel constants matches.
 * Start, success and failure are each forwarded only when the view has a listener.
 */
package app.share.dialog;

import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.component.share.ShareView;

import app.onekey.share.callback.ShareCallbacks;
import app.onekey.share.task.FingerprintStore;
import app.onekey.share.task.InitRunnable;
import app.onekey.share.task.PostStopTask;
import app.onekey.share.task.VdrTimeoutTask;

public class ShareListener implements ShareCallbacks.ShareCallback {

    public final ShareView shareView;

    public final String channel;

    public final int shareId;

    public ShareListener(final ShareView shareView, final String channel, final int shareId) {
        this.shareView = shareView;
        this.channel = channel;
        this.shareId = shareId;
    }

    @Override
    public void onStart(final SharePlatform platform) {
        if (ShareView.getListener(shareView) != null) {
            ShareView.getListener(shareView).onShareStart(shareId);
        }
    }

    @Override
    public void onSuccess(final SharePlatform platform) {
        // channel must not be null, since equals is called on it. A channel that matches none of
        // the four constants logs no event but still notifies the listener.
        if (channel.equals(VdrTimeoutTask.CHANNEL)) {
            shareView.logEvent("g_app_public_log", "pay_share_suc_channel_ck", "2");
        }
        else if (channel.equals(PostStopTask.CHANNEL)) {
            shareView.logEvent("g_app_public_log", "pay_share_suc_channel_ck", "1");
        }
        else if (channel.equals(FingerprintStore.CHANNEL)) {
            shareView.logEvent("g_app_public_log", "pay_share_suc_channel_ck", "5");
        }
        else if (channel.equals(InitRunnable.CHANNEL)) {
            shareView.logEvent("g_app_public_log", "pay_share_suc_channel_ck", "4");
        }
        if (ShareView.getListener(shareView) != null) {
            ShareView.getListener(shareView).onShareSuccess(shareId);
        }
    }

    /**
     * A failure reaches the listener's onError without logging any event.
     */
    @Override
    public void onFailure(final SharePlatform platform) {
        if (ShareView.getListener(shareView) != null) {
            ShareView.getListener(shareView).onError(shareId);
        }
    }
}
