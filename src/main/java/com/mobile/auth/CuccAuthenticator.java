/*
 * Runs the AuthSession flows for vendor "CUCC" through one shared UniAuthHelper, held in a
 * process-wide instance. Each start method records a trace action and issues a helper request with
 * the same accessCodeListener. That listener parses the JSON reply into a CuccTokenResult and acts
 * on authMode. A token is exchanged through handleAccessCode; a phone number and access code are
 * either cached for ten minutes as pre-login data or used to open the auth page. The auth-page and
 * login-phone starts reuse an unexpired cache instead of calling the helper.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthSession;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.ClientInfo;
import com.mobile.auth.gatewayauth.model.CuccTokenResult;
import com.unicom.xiaowo.login.UniAuthHelper;

import java.util.HashMap;

/**
 * Unified auth entry for China Unicom.
 */
public class CuccAuthenticator extends AuthSession {
    /**
     * Built by getInstance and cleared by release.
     */
    public static CuccAuthenticator instance;

    public UniAuthHelper authHelper;
    /**
     * Passed to every authHelper.init call; it only logs.
     */
    public com.unicom.xiaowo.login.O00000Oo errorListener;
    public com.unicom.xiaowo.login.O000000o accessCodeListener;
    /**
     * Holds the access code from the last login-phone reply or cache hit. startTokenSession sends
     * it to getLoginToken, and each fresh helper request first resets it to empty.
     */
    public String accessCode;

    public CuccAuthenticator(Context c, TokenResultListener l, String accessId, String accesssecret, int timeout) {
        context = c;
        tokenListener = l;
        this.preLoginAccessId = accessId;
        this.preLoginAccessSecret = accesssecret;
        this.authHelper = UniAuthHelper.getInstance(c);
        // timeoutMs must be set before loadPreLoginCache, because that method initialises
        // authHelper with it.
        this.timeoutMs = timeout;
        vendor = "CUCC";
        vendorName = "cu_xw";
        loadPreLoginCache();
    }

    /**
     * Double-checked locking builds the instance once, using the first caller's context and
     * listener. Later calls keep those and only update the timeout, replacing zero or a negative
     * value with 5000 ms before re-initialising the helper. The credentials are replaced on every
     * call.
     */
    public static CuccAuthenticator getInstance(Context c, TokenResultListener l, String accessId, String accesssecret, int timeout) {
        if (instance == null) {
            synchronized (CuccAuthenticator.class) {
                if (instance == null) {
                    instance = new CuccAuthenticator(c, l, accessId, accesssecret, timeout);
                }
            }
        } else {
            instance.timeoutMs = timeout;
            if (instance.timeoutMs <= 0) {
                instance.timeoutMs = 5 * 1000;
            }
            instance.authHelper.init(instance.timeoutMs, instance.timeoutMs, instance.timeoutMs, instance.errorListener);
        }
        instance.setPreLoginCredentials(accessId, accesssecret);
        return instance;
    }

    @Override
    public void loadPreLoginCache() {
        super.loadPreLoginCache();
        // Every helper request reports here with a JSON string. The reply must parse and carry
        // result code 0 and result data; otherwise notifyFailure receives the raw string.
        accessCodeListener = new com.unicom.xiaowo.login.O000000o() {
            @Override
            public void O000000o(String resultString) {
                if (tokenListener == null) {
                    AuthLogger.info("cucc：mTokenListener is null return!");
                    return;
                }
                AuthLogger.info("cucc：getAccessCode");
                CuccTokenResult result = null;
                try {
                    if (!TextUtils.isEmpty(resultString)) {
                        result = JSON.parseObject(resultString, CuccTokenResult.class);
                    }
                } catch (Exception e) {
                    AuthLogger.error(ExceptionFormatter.format(e));
                }
                if (null == result) {
                    notifyFailure(resultString, "", "获得的手机授权码失败，json解析失败：" + resultString);
                    return;
                }
                if ((result == null) || (result.getResultCode() != 0) || (result.getResultData() == null)) {
                    notifyFailure(resultString, result.getResultCode() + "", "获得的手机授权码失败：" + resultString);
                    return;
                }

                // authMode decides which fields of the result are kept
                switch (authMode) {
                    case 1:
                        token = result.getResultData().getAccessCode();
                        break;
                    case 2:
                        phoneNumber = result.getResultData().getMobile();
                        accessCode = result.getResultData().getAccessCode();
                        break;
                    case 3:
                        preLoginCache = null;
                        token = result.getResultData().getAccess_token();
                        break;
                    case 4:
                    case 5:
                        phoneNumber = result.getResultData().getMobile();
                        accessCode = result.getResultData().getAccessCode();
                        break;
                    default:
                        notifyFailure(resultString, "", "获得的手机授权码失败：" + resultString);
                        break;
                }

                // A non-empty token is handled first: the trace is closed and uploaded, and a
                // ClientInfo carrying the token as its access code is built into a request. That
                // request is encrypted and passed to handleAccessCode; an exception along the way
                // is reported as a failure.
                if (!TextUtils.isEmpty(token)) {
                    trace.setEndTime(TimeUtils.now());
                    trace.setWholeMS(System.currentTimeMillis() - TimeUtils.parseTime(trace.getStartTime())+"");
                    trace.setSuccess(true);
                    ApiTaskExecutor.getInstance(context).uploadTrack(trace, token, vendorName);
                    ClientInfo info = new ClientInfo();
                    info.setAccessCode(token);
                    info.setDeviceType(DeviceInfo.getDeviceType());
                    info.setOsType("android");
                    info.setVendorKey(vendorName);
                    try {
                        String responseStr = RequestBuilder2.buildRequest(context, RequestBuilder2.getSecretKey(), info);
                        String body = Encryptor.encrypt(responseStr.getBytes("UTF-8"));
                        handleAccessCode(body);
                    } catch (Exception e) {
                        AuthLogger.error(ExceptionFormatter.format(e));
                        notifyFailure(resultString, "", "获得的手机授权码失败：" + resultString);
                    }
                    return;
                }

                // The phone-number path needs both the number and the access code.
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(accessCode)) {

                    trace.setEndTime(TimeUtils.now());
                    trace.setWholeMS(System.currentTimeMillis() - TimeUtils.parseTime(trace.getStartTime())+"");
                    trace.setSuccess(true);
                    ApiTaskExecutor.getInstance(context).uploadTrack(trace, token, vendorName);

                    // Mode 4 only reports pre-login success, mode 5 passes the number to
                    // notifyLoginPhone, and any other mode reaching here opens the auth page.
                    if (authMode == 4 || authMode == 5) {
                        if (null == preLoginCache){
                            preLoginCache = new HashMap<>(4);
                        }
                        preLoginCache.put("preLoginAccesscode", accessCode);
                        preLoginCache.put("preLoginPhone", phoneNumber);
                        preLoginCache.put("preLoginVendor", OperatorUtils.getVendorName(context));
                        // The entry expires 600000 ms, i.e. ten minutes, after the reply. The
                        // auth-page and login-phone starts compare this against the current time.
                        preLoginCache.put("preLoginExpiredTime", System.currentTimeMillis() + 600000L);
                        preLoginCache.put("preLoginValidData", FailureReasons.getValidData());
                        if (authMode == 4) {
                            preLoginListener.onTokenSuccess("CUCC");
                        } else if (authMode == 5) {
                            notifyLoginPhone(phoneNumber, "联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                        }
                    } else {
                         launchAuthPage(vendorName);
                    }
                    return;
                }
                notifyFailure(resultString, result.getResultCode() + "", "获得的手机授权码失败：" + resultString);
            }
        };

        // The two-argument callback logs an info message. The three-argument callback logs an
        // error and, when one is given, the formatted throwable.
        errorListener = new com.unicom.xiaowo.login.O00000Oo() {
            @Override
            public void O000000o(String s, String s1) {
                AuthLogger.info(s1);
            }

            @Override
            public void O000000o(String s, String s1, Throwable throwable) {
                AuthLogger.error(s1);
                if (throwable != null) {
                    AuthLogger.error(ExceptionFormatter.format(throwable));
                }
            }
        };

        // Uses timeoutMs for all three timeout arguments, which getInstance repeats on later
        // calls.
        authHelper.init(timeoutMs, timeoutMs, timeoutMs, errorListener);
    }

    @Override
    public void startAuthPageSession(Context g, String msg, Intent intent, String protocolName, TokenResultListener succeedListener) {
        // An unexpired cache skips the helper: the cached number and code are loaded, mode 2 is
        // set and the auth page opens at once. Otherwise the stale data is dropped and a new
        // login-phone request starts.
        if (isPreLoginValid() && preLoginCache.containsKey("preLoginExpiredTime") && (System.currentTimeMillis() < (Long) preLoginCache.get("preLoginExpiredTime"))) {
            phoneNumber = (String) preLoginCache.get("preLoginPhone");
            accessCode = (String) preLoginCache.get("preLoginAccesscode");
            tokenListener = succeedListener;
            context = g;
            authIntent = intent;
            authMode = 2;
            launchAuthPage(vendorName);
            return;
        } else {
            preLoginCache = null;
        }
        super.startAuthPageSession(g, msg, intent, protocolName, succeedListener);

        accessCode = "";
        trace.setAction("cucc.get.logincode");
        authHelper.getLoginPhone(preLoginAccessId, preLoginAccessSecret, accessCodeListener);
    }

    @Override
    public void startTokenSession(TokenResultListener succeedListener) {
        super.startTokenSession(succeedListener);
        trace.setAction("cucc.get.logintoken");
        // Sends the access code stored by an earlier login-phone reply or cache hit, so this
        // relies on that step having run first.
        authHelper.getLoginToken(preLoginAccessId, preLoginAccessSecret, accessCode, accessCodeListener);
    }

    @Override
    public void startPreLoginSession(String accessid, int timeout, PreLoginResultListener succeedListener) {
        // A cached entry holding both an access code and an expiry time answers at once with
        // "CUCC".
        if (isPreLoginValid() && preLoginCache.containsKey("preLoginAccesscode") && preLoginCache.containsKey("preLoginExpiredTime")) {
            succeedListener.onTokenSuccess("CUCC");
            return;
        }
        // Caps the timeout at 10: for example, 30 becomes 10 while 5 stays 5.
        timeout = (timeout > 10) ? 10 : timeout;
        super.startPreLoginSession(accessid, timeout, succeedListener);
        accessCode = "";
        trace.setAction("cucc.get.prelogincode");
        authHelper.getLoginPhone(preLoginAccessId, preLoginAccessSecret, accessCodeListener);
    }

    @Override
    public void startTokenRequest(String accessid, TokenResultListener succeedListener) {
        super.startTokenRequest(accessid, succeedListener);
        trace.setAction("cucc.getoken");
        // Requests a plain access code; the reply reaches accessCodeListener like every other
        // request.
        authHelper.getAccessCode(preLoginAccessId, preLoginAccessSecret, accessCodeListener);
    }

    @Override
    public void startLoginPhoneSession(String accessid, String accessSecret, OnLoginPhoneListener listener) {
        // Reuses the cache as startAuthPageSession does, but sets mode 5 and passes the number
        // straight to notifyLoginPhone.
        if (isPreLoginValid() && preLoginCache.containsKey("preLoginExpiredTime") && (System.currentTimeMillis() < (Long) preLoginCache.get("preLoginExpiredTime"))) {
            phoneNumber = (String) preLoginCache.get("preLoginPhone");
            accessCode = (String) preLoginCache.get("preLoginAccesscode");
            loginPhoneListener = listener;
            authMode = 5;
            notifyLoginPhone(phoneNumber, "联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
            return;
        } else {
            preLoginCache = null;
        }
        super.startLoginPhoneSession(accessSecret, accessid, listener);

        accessCode = "";
        trace.setAction("cucc.get.logincode");
        authHelper.getLoginPhone(preLoginAccessId, preLoginAccessSecret, accessCodeListener);
    }

    /**
     * Drops the singleton, so the next getInstance call builds a fresh instance with new
     * listeners.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void reset() {
        // Resets the base session first, then releases the singleton.
        super.reset();
        release();
    }
}
