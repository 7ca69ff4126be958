package app.factories;

import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import app.onekey.share.callback.ShareCallbacks;

/**
 * A channel that the one-key share hands a share to (the service table binds WeChat's provider,
 * app.share.wechat.WeChatShareProvider, to it): whether it takes a platform, by the platform's
 * name, and the share itself, whose outcome goes to the callback.
 */
public interface OneKeyShareHandler {

    boolean isSupported(String platform);

    void share(Context context, OneKeyShareInfo shareInfo, ShareCallbacks.ShareCallback callback);
}
