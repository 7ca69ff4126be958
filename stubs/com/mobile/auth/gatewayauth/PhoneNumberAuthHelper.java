/*
 * Stand-in for the carrier one-key SDK's helper (the carriers' gateways can't be had). A token
 * request is answered on the main thread, as the SDK does: "not available" (600008) unless a
 * token has been handed to the stand-in (setCarrierToken, a test's call), then that token
 * (600000). A destroyed helper delivers no answer still pending.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private static String carrierToken;

    private final Handler main = new Handler(Looper.getMainLooper());

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    /** The token the carrier's gateway gives for this phone's number; null: none. */
    public static void setCarrierToken(String token) {
        carrierToken = token;
    }

    public void getLoginToken(int timeoutMs, TokenResultListener listener) {
        TokenRet ret = new TokenRet();
        String token = carrierToken;
        if (token == null) {
            ret.setCode("600008");
            ret.setMsg("one-key sign-in is not available");
            main.post(() -> listener.onTokenFailed(JSON.toJSONString(ret)));
        } else {
            ret.setCode("600000");
            ret.setToken(token);
            main.post(() -> listener.onTokenSuccess(JSON.toJSONString(ret)));
        }
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
    }
}
