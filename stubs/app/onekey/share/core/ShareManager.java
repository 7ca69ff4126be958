// Stand-in for the share SDK's share state (outside code): the callbacks of the share last handed
// to a channel, which hear the channel app's later answer (WeChat's result screen). With no share
// under way the answer goes nowhere.
package app.onekey.share.core;

import com.didi.onekeyshare.entity.SharePlatform;

import app.onekey.share.callback.ShareCallbacks;

public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private static final ShareCallbacks.ShareCallback NOBODY = new ShareCallbacks.ShareCallback() {
        @Override
        public void onSuccess(SharePlatform platform) {
        }

        @Override
        public void onFailure(SharePlatform platform) {
        }

        @Override
        public void onCancel(SharePlatform platform) {
        }
    };

    private ShareCallbacks.ShareCallback callbacks;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareCallbacks.ShareCallback getCallbacks() {
        return callbacks != null ? callbacks : NOBODY;
    }

    public void setCallbacks(ShareCallbacks.ShareCallback callbacks) {
        this.callbacks = callbacks;
    }
}
