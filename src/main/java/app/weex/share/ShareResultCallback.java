/*
 * Adapts share-SDK outcomes to the Weex bridge. Each of the three callbacks reports a fixed status
 * string to the stored JavaScript callback through setShareResult, and the platform that fired it
 * is ignored.
 */
package app.weex.share;

import com.didi.onekeyshare.entity.SharePlatform;
import com.taobao.weex.bridge.JSCallback;
import com.garmetro.garvilix.weex.WeexBridgeImpl;

import app.onekey.share.callback.ShareCallbacks;

public class ShareResultCallback implements ShareCallbacks.ShareCallback {

    public final WeexBridgeImpl bridge;
    public final JSCallback callback;

    public ShareResultCallback(WeexBridgeImpl bridge, JSCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    /**
     * The status strings are "0" for success, "1" for failure and "2" for cancel. The JavaScript
     * caller can tell the outcomes apart only by these strings.
     */
    @Override
    public void onCancel(SharePlatform platform) {
        bridge.setShareResult("2", callback);
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        bridge.setShareResult("0", callback);
    }

    @Override
    public void onFailure(SharePlatform platform) {
        bridge.setShareResult("1", callback);

    }
}
