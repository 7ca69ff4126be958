/*
 * Stand-in for the carrier one-key SDK's helper (the carriers' gateways can't be had). A token
 * request is answered on the main thread, as the SDK does: the carrier's token for the SIM's number
 * (600000, BaseLoginHelper.token), or without one "not available" (600008). A destroyed helper
 * delivers no answer still pending.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import app.thirdparty.onekey.BaseLoginHelper;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    public void getLoginToken(int timeoutMs, TokenResultListener listener) {
        TokenRet ret = new TokenRet();
        ret.setToken(BaseLoginHelper.token());
        if (ret.getToken() != null) {
            ret.setCode("600000");
            main.post(() -> listener.onTokenSuccess(JSON.toJSONString(ret)));
            return;
        }
        ret.setCode("600008");
        ret.setMsg("本机号码一键登录暂不可用");
        main.post(() -> listener.onTokenFailed(JSON.toJSONString(ret)));
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
    }
}
