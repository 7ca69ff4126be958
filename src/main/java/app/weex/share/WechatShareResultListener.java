/*
 * Turns a WeChat SDK response into a call on the share manager's shared callbacks. The response's
 * errCode picks success, cancel or failure for the WeChat platform, and the hosting activity is
 * finished afterwards in every case. Requests coming from WeChat are accepted and ignored.
 */
package app.weex.share;

import android.app.Activity;

import app.onekey.share.core.ShareManager;
import app.wxapi.WxEventHandler;

import com.didi.onekeyshare.entity.SharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.garmetro.garvilix.weex.WeexBridgeImpl;

public class WechatShareResultListener implements WxEventHandler {

    public final WeexBridgeImpl bridge;

    public WechatShareResultListener(WeexBridgeImpl bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResp(BaseResp resp, Activity activity) {
        // An errCode that matches none of the five listed cases fires no callback, but the
        // activity is still finished below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareManager.getInstance().getCallbacks().onSuccess(SharePlatform.WXCHAT_PLATFORM);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareManager.getInstance().getCallbacks().onCancel(SharePlatform.WXCHAT_PLATFORM);
                break;
            // Denied auth, a send failure and an unsupported request all collapse into a single
            // onFailure.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                ShareManager.getInstance().getCallbacks().onFailure(SharePlatform.WXCHAT_PLATFORM);
                break;
        }
        activity.finish();
    }

    @Override
    public void onReq(BaseReq req, Activity activity) {

    }

}
