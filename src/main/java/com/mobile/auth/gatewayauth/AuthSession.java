/*
 * Holds the mutable state of one authorization request at a time: the active mode, the listeners
 * to answer, the request trace and the pre-login cache. A start method (startTokenRequest,
 * startAuthPageSession, startTokenSession, startPreLoginSession or startLoginPhoneSession) must
 * run first, because it sets authMode, the listener and a fresh AuthRequestRecord that later calls
 * read. Results leave through reportTokenSuccess, launchAuthPage, reportTokenFailure or the
 * notifyLoginPhone pair, which pick the listener by mode. Each result sent to the token listener
 * is a TokenRet serialized with JSON, and FailureReasons.unifiedCodes chooses which of two code
 * sets it carries. reset returns the session to idle.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.ApiTaskExecutor;
import com.mobile.auth.TimeUtils;
import com.mobile.auth.PreLoginCache;
import com.mobile.auth.FailureReasons;
import com.mobile.auth.OperatorUtils;
import com.mobile.auth.ExceptionFormatter;
import com.mobile.auth.AuthLogger;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.AuthRequestRecord;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.HashMap;

// 授权会话信息
public class AuthSession {
    // -1 空闲, 1 取token, 2 授权页, 3 token会话, 4 预取号, 5 取登录号码
    public int authMode = -1;

    /**
     * Set by startAuthPageSession; launchAuthPage starts activities from it, the cache and trace
     * calls pass it on, and reset sets it to null.
     */
    public Context context;
    public TokenResultListener tokenListener;
    public OnLoginPhoneListener loginPhoneListener;
    public PreLoginResultListener preLoginListener;

    // 授权请求记录
    public AuthRequestRecord trace;
    // 授权页面启动参数
    public Intent authIntent;

    public String token;
    public String vendor;
    public String vendorName;
    public String phoneNumber;
    /**
     * Timeout for the pre-login step; loadPreLoginCache replaces any value of zero or below with
     * 5000.
     */
    public int timeoutMs;
    /**
     * Filled by loadPreLoginCache; isPreLoginValid expects the key "preLoginPhone" and an Integer
     * under "preLoginVendor".
     */
    public HashMap<String, Object> preLoginCache;
    public String preLoginAccessId;
    public String preLoginAccessSecret;

    /**
     * Maps a vendor error code to a unified code: the five listed codes give "600015" and any
     * other gives "600011", so "102507" gives "600015" and "123" gives "600011". The argument must
     * not be null, since a switch on a String dereferences it.
     */
    public static String normalizeErrorCode(String vendorCode) {
        switch (vendorCode) {
            case "-8003":
            case "-720002":
            case "102507":
            case "102508":
            case "200023":
                return "600015";
            default:
                return "600011";
        }
    }

    /**
     * Prepares an authorization-page session: clears phone number and token, stores the listener,
     * context and intent that launchAuthPage later uses, sets mode 2 and starts a new trace.
     */
    public void startAuthPageSession(Context context, String requestId, Intent authIntent, String tag,
                                     TokenResultListener tokenListener) {
        phoneNumber = "";
        token = "";
        this.tokenListener = tokenListener;
        this.context = context;
        this.authIntent = authIntent;
        authMode = 2;
        trace = new AuthRequestRecord();
        trace.setRequestId(requestId);
        trace.setStartTime(TimeUtils.getCurrentTime());
    }

    /**
     * Unlike the other start methods, keeps the current phone number, token and context, and
     * records no request id on the new trace.
     */
    public void startTokenSession(TokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
        authMode = 3;
        trace = new AuthRequestRecord();
        trace.setStartTime(TimeUtils.getCurrentTime());
    }

    /**
     * Starts the authorization page and answers the token listener once, with "600001" under
     * unified codes or "6000" otherwise when the start call returns normally.
     */
    public void launchAuthPage(String vendorName) {
        TokenRet ret;

        // Without an intent nothing is launched and control goes to the failure path below.
        if (authIntent != null) {
            Bundle bundle = new Bundle();
            bundle.putString("number", phoneNumber);
            bundle.putString("vendor", vendorName);
            // Launch options come from the caller's intent extras; -1 means unset, and a
            // transition is applied only when both animations are set.
            boolean isForResult = authIntent.getBooleanExtra("isForResult", false);
            int requestCode = authIntent.getIntExtra("requestCode", -1);
            int enterAnim = authIntent.getIntExtra("enterAnim", -1);
            int exitAnim = authIntent.getIntExtra("exitAnim", -1);

            // 协议内容
            if ("cm_zyhl".equals(vendorName)) {
                bundle.putString("protocolName", "中国移动认证服务条款");
                bundle.putString("protocolURL", "https://wap.cmpassport.com/resources/html/contract.html");
            }
            if ("cu_xw".equals(vendorName)) {
                bundle.putString("protocolName", "联通统一认证服务条款");
                bundle.putString("protocolURL", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
            }
            if ("ct_sjl".equals(vendorName)) {
                bundle.putString("protocolName", "天翼账号认证服务条款");
                bundle.putString("protocolURL", "https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=");
            }

            authIntent.putExtras(bundle);

            try {
                // An Activity context can start for a result and set a transition; any other
                // context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and setFlags replaces
                // flags already on the intent.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (isForResult) {
                        activity.startActivityForResult(authIntent, requestCode);
                    } else {
                        activity.startActivity(authIntent);
                    }
                    if (enterAnim != -1 && exitAnim != -1) {
                        activity.overridePendingTransition(enterAnim, exitAnim);
                    }
                } else {
                    authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(authIntent);
                }

                TokenRet startAuthRet = new TokenRet();
                startAuthRet.setVendorName(vendorName);
                startAuthRet.setCode(FailureReasons.unifiedCodes ? "600001" : "6000");
                startAuthRet.setMsg("唤起授权页成功");
                // Reaching this line means the start call did not throw; activity starts are
                // asynchronous, so the page may not be shown yet.
                tokenListener.onTokenSuccess(JSON.toJSONString(startAuthRet));
                return;

            } catch (Exception e) {
                AuthLogger.logError(ExceptionFormatter.getStackTrace(e));
                ret = new TokenRet();
                ret.setVendorName(vendorName);
                // With the legacy code set the failure is reported here as "-10001"; with unified
                // codes control falls through to the shared "600002" report below.
                if (!FailureReasons.unifiedCodes) {
                    ret.setCode("-10001");
                    ret.setMsg("唤起授权页失败");
                    tokenListener.onTokenFailed(JSON.toJSONString(ret));
                    return;
                }
            }
        } else {
            ret = new TokenRet();
            ret.setVendorName(vendorName);
            if (!FailureReasons.unifiedCodes) {
                ret.setCode("-10001");
                ret.setMsg("唤起授权页失败");
                tokenListener.onTokenFailed(JSON.toJSONString(ret));
                return;
            }
        }

        // Reached only with unified codes, after a failed launch or with no intent.
        ret.setCode("600002");
        ret.setMsg("唤起授权页失败");
        tokenListener.onTokenFailed(JSON.toJSONString(ret));
    }

    /**
     * Prepares a pre-login session in mode 4, whose failures reportTokenFailure sends to
     * preLoginListener instead of the token listener.
     */
    public void startPreLoginSession(String requestId, int timeoutMs, PreLoginResultListener preLoginListener) {
        phoneNumber = "";
        token = "";
        this.preLoginListener = preLoginListener;
        authMode = 4;
        trace = new AuthRequestRecord();
        trace.setRequestId(requestId);
        trace.setStartTime(TimeUtils.getCurrentTime());
    }

    /**
     * Prepares a plain token request in mode 1; its results go to tokenListener.
     */
    public void startTokenRequest(String requestId, TokenResultListener tokenListener) {
        phoneNumber = "";
        token = "";
        this.tokenListener = tokenListener;
        authMode = 1;
        trace = new AuthRequestRecord();
        trace.setRequestId(requestId);
        trace.setStartTime(TimeUtils.getCurrentTime());
    }

    /**
     * Needs context and vendorName set first, since the cache is read per vendor; a missing cache
     * becomes an empty map, so isPreLoginValid then returns false instead of failing on null.
     */
    public void loadPreLoginCache() {
        if (timeoutMs <= 0) {
            timeoutMs = 5000;
        }
        preLoginCache = PreLoginCache.read(context, vendorName);
        if (preLoginCache == null) {
            preLoginCache = new HashMap<>();
        }
    }

    public void setPreLoginCredentials(String accessId, String accessSecret) {
        preLoginAccessId = accessId;
        preLoginAccessSecret = accessSecret;
    }

    /**
     * Prepares a login-number session in mode 5, answered through notifyLoginPhone or
     * notifyLoginPhoneFailed.
     */
    public void startLoginPhoneSession(String tag, String requestId, OnLoginPhoneListener loginPhoneListener) {
        phoneNumber = "";
        token = "";
        this.loginPhoneListener = loginPhoneListener;
        authMode = 5;
        trace = new AuthRequestRecord();
        trace.setRequestId(requestId);
        trace.setStartTime(TimeUtils.getCurrentTime());
    }

    /**
     * Delivers the number with the session vendor and the given protocol name and URL, then drops
     * the listener so a result is delivered at most once; later calls do nothing.
     */
    public void notifyLoginPhone(String phone, String name, String url) {
        if (loginPhoneListener != null) {
            LoginPhoneInfo loginPhoneInfo = new LoginPhoneInfo();
            loginPhoneInfo.setPhoneNumber(phone);
            loginPhoneInfo.setVendor(vendor);
            loginPhoneInfo.setProtocolName(name);
            loginPhoneInfo.setProtocolUrl(url);
            loginPhoneListener.onGetLoginPhone(loginPhoneInfo);
        }
        loginPhoneListener = null;
    }

    /**
     * Same one-shot rule as notifyLoginPhone: the listener is cleared whether or not it was set.
     */
    public void notifyLoginPhoneFailed(String error) {
        if (loginPhoneListener != null) {
            loginPhoneListener.onGetFailed(error);
        }
        loginPhoneListener = null;
    }

    /**
     * Closes and uploads the trace first, then routes by mode: pre-login and login-number sessions
     * get "600012" combined with failRet by FailureReasons.format, any other mode gets a TokenRet
     * on the token listener. A start method must have run, because trace is used without a null
     * check.
     */
    public void reportTokenFailure(String failRet, String vendorKey, String errorMsg) {
        trace.setEndTime(TimeUtils.getCurrentTime());
        // Duration is now minus the parsed start time; a start parsed as 1200 ms before now gives
        // "1200".
        trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.parseTime(trace.getStartTime())));
        trace.setSuccess(false);
        trace.setFailRet(failRet);
        ApiTaskExecutor.getInstance(context).uploadTrackInfo(trace);

        if (authMode == 4) {
            preLoginListener.onTokenFailed(vendorName, FailureReasons.format(
                    "600012", failRet));
        } else if (authMode == 5) {
            notifyLoginPhoneFailed(FailureReasons.format(
                    "600012", failRet));
        } else {
            TokenRet failRet2 = new TokenRet();
            failRet2.setVendorName(vendor);

            // With unified codes the vendor code is mapped and kept in the message: vendor "CUCC",
            // key "1" and a message containing the timeout text give "600015", key "200023" gives
            // "600015", and key "5" gives "600011". The legacy set passes key and message through
            // unchanged.
            if (FailureReasons.unifiedCodes) {
                if ("CUCC".equals(vendor)
                        && "1".equals(vendorKey)
                        && !TextUtils.isEmpty(errorMsg)
                        && errorMsg.contains("请求sdk超时")) {
                    failRet2.setCode("600015");
                } else {
                    failRet2.setCode(normalizeErrorCode(vendorKey));
                }
                failRet2.setMsg(String.format("vendorCode:%s, msg:%s", vendorKey, errorMsg));
            } else {
                failRet2.setCode(vendorKey);
                failRet2.setMsg(errorMsg);
            }

            tokenListener.onTokenFailed(JSON.toJSONString(failRet2));
        }
    }

    /**
     * True only when a cached number exists and the current operator type equals the cached
     * "preLoginVendor"; the cast unboxes an Integer, so that key must hold an Integer whenever
     * "preLoginPhone" is present.
     */
    public boolean isPreLoginValid() {
        return preLoginCache != null
                && preLoginCache.containsKey("preLoginPhone")
                && OperatorUtils.getOperatorType(context) == (int) preLoginCache.get("preLoginVendor");
    }

    /**
     * Returns to idle and drops the token listener, context and cache; trace, phone number, token
     * and the other listeners keep their values until a start method overwrites them.
     */
    public void reset() {
        authMode = -1;
        tokenListener = null;
        context = null;
        preLoginCache = null;
    }

    /**
     * Sends the token with "600000" under unified codes or "8000" otherwise; unlike
     * reportTokenFailure it neither closes nor uploads the trace.
     */
    public void reportTokenSuccess(String token) {
        TokenRet successRet = new TokenRet();
        successRet.setVendorName(vendorName);
        successRet.setCode(FailureReasons.unifiedCodes
                ? "600000"
                : "8000");
        successRet.setMsg("获取token成功");
        successRet.setToken(token);
        tokenListener.onTokenSuccess(JSON.toJSONString(successRet));
    }
}
