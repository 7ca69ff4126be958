/* Stand-in for the share SDK's callbacks (outside code): what a share tells its caller. */
package app.onekey.share.callback;

import com.didi.onekeyshare.entity.SharePlatform;

public interface ShareCallbacks {

    interface ShareCallback {
        void onSuccess(SharePlatform platform);

        void onFailure(SharePlatform platform);

        void onCancel(SharePlatform platform);
    }

    interface ShareItemCallback {
        void onShow(SharePlatform platform);

        void onDismiss(SharePlatform platform);

        void onClick(SharePlatform platform);

        void onRefresh();
    }

    interface ShareErrorCallback extends ShareCallback {
        void onError(SharePlatform platform, int code);
    }
}
