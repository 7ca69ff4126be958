package app.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信事件处理器接口，用于处理微信 SDK 的请求和响应。
 */
public interface WxEventHandler {

    /**
     * 处理微信的请求事件。
     *
     * @param baseReq 微信发送的请求。
     * @param activity 当前的 Activity。
     */
    void onReq(BaseReq baseReq, Activity activity);

    /**
     * 处理微信的响应事件。
     *
     * @param baseResp 微信返回的响应。
     * @param activity 当前的 Activity。
     */
    void onResp(BaseResp baseResp, Activity activity);
}
