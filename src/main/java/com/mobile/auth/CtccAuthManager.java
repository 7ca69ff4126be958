/*
 * Adapts the CtAuth gateway library to the AuthSession contract, with one shared instance kept by
 * getInstance. Each start method either answers at once from a valid pre-login cache or calls
 * CtAuth.requestPreMobile. Every such request reports back through the one preCodeListener, which
 * reads the authMode current when the result arrives to decide what to do: return an encrypted
 * token, open the auth page, cache the number, or hand the number to a phone listener. The
 * listeners, token, phoneNumber, trace and preLoginCache are fields on that one instance, shared
 * by all calls. loadPreLoginCache must run before any request, because it builds both listeners
 * and calls CtAuth.init; the constructor does this.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.O0000Oo0;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthSession;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.ClientInfo;

import java.util.HashMap;

public class CtccAuthManager extends AuthSession {
    /**
     * Holds the single instance. getInstance reads it without a lock on its fast path.
     * clearInstance and destroy set it back to null, so the next getInstance builds a new one.
     */
    public static CtccAuthManager instance;
    /**
     * Log sink passed to every CtAuth.init call. It is created in loadPreLoginCache, so it is null
     * until that has run.
     */
    public O0000Oo0 ctAuthListener;
    /**
     * Shared result handler for all four requestPreMobile call sites. Concurrent requests all
     * report into the same fields.
     */
    public PreCodeListener preCodeListener;

    public CtccAuthManager(Context context, TokenResultListener tokenResultListener, String str, String str2, int i) {
        this.context = context;
        this.tokenListener = tokenResultListener;
        this.preLoginAccessId = str;
        this.preLoginAccessSecret = str2;
        this.timeoutMs = i;
        // vendorName is the key used for trace uploads, persisted cache entries, request building
        // and launchAuthPage.
        this.vendorName = "ct_sjl";
        this.vendor = "CTCC";
        // The constructor passes the timeout through unchanged, so a value of 0 or less reaches
        // CtAuth.init as given. Only the reuse branch of getInstance replaces such values with
        // 5000.
        loadPreLoginCache();
    }

    /**
     * The context and token listener are used only when the instance is first built; on later
     * calls they are ignored. For example, calling with i = 0 on an existing instance sets
     * timeoutMs to 5000 and re-inits CtAuth with 5000 for all three timeouts.
     */
    public static CtccAuthManager getInstance(Context context, TokenResultListener tokenResultListener, String str, String str2, int i) {
        CtccAuthManager ctccAuthManager2 = instance;
        if (ctccAuthManager2 == null) {
            synchronized (CtccAuthManager.class) {
                // The check is repeated inside the lock, so two threads that both saw null on the
                // first check still create only one instance.
                if (instance == null) {
                    instance = new CtccAuthManager(context, tokenResultListener, str, str2, i);
                }
            }
        } else {
            ctccAuthManager2.timeoutMs = i;
            if (ctccAuthManager2.timeoutMs <= 0) {
                ctccAuthManager2.timeoutMs = 5000;
            }
            CtccAuthManager ctccAuthManager = instance;
            // Re-initialising makes the new timeout take effect in the library. It reuses the
            // ctAuthListener built when the instance was constructed.
            CtAuth.init(ctccAuthManager.timeoutMs, ctccAuthManager.timeoutMs, ctccAuthManager.timeoutMs, ctccAuthManager.ctAuthListener);
        }
        // Runs on every call, including the first, so the latest id and secret passed in always
        // replace the stored ones.
        instance.setPreLoginCredentials(str, str2);
        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    @Override // com.mobile.auth.gatewayauth.AuthSession
    public void destroy() {
        // The superclass teardown runs first, then the static reference is dropped. A later
        // getInstance then builds a fresh instance and re-inits CtAuth.
        super.destroy();
        clearInstance();
    }

    @Override // com.mobile.auth.gatewayauth.AuthSession
    public void loadPreLoginCache() {
        super.loadPreLoginCache();
        // The raw result string is first checked for emptiness, then parsed as JSON into
        // AuthResult. Only result code 0 with non-null data goes on to the authMode switch; every
        // other outcome goes to reportTokenFailure.
        this.preCodeListener = new PreCodeListener() {
            @Override // cn.com.chinatelecom.gateway.lib.PreCodeListener
            public void onResult(String str) {
                // If there is no token listener, the result is dropped here, even in modes 4 and
                // 5, which report through other listeners.
                if (CtccAuthManager.this.tokenListener == null) {
                    AuthLogger.debug("ctcc：mTokenListener is null return!" + str);
                    return;
                }
                AuthLogger.debug("ctcc：getAccessCode:" + str);
                AuthResult.TokenData tokenData = null;
                if (TextUtils.isEmpty(str)) {
                    CtccAuthManager.this.reportTokenFailure("CTCC 获得的手机授权码结果为空", "", "CTCC：获得的手机授权码结果为空");
                    return;
                }
                AuthResult authResult = null;
                try {
                    // A parse exception is only logged. authResult stays null, so the next check
                    // reports the failure.
                    authResult = JSON.parseObject(str, AuthResult.class);
                } catch (Exception e) {
                    AuthLogger.error(ExceptionFormatter.format(e));
                }
                if (authResult == null) {
                    CtccAuthManager.this.reportTokenFailure(str, "", "获得的手机授权码失败，json解析失败：" + str);
                    return;
                } else if (authResult.getResult() == 0 && authResult.getData() != null) {
                    tokenData = authResult.getData();
                } else {
                    // The numeric result code is turned into the error code string; for example, a
                    // result of -1 gives code "-1".
                    CtccAuthManager.this.reportTokenFailure(str, "" + authResult.getResult(), "获得的手机授权码失败：" + str);
                    return;
                }
                // Modes 1 and 3 need the access code, modes 2, 4 and 5 need the phone number, and
                // any other mode fails.
                switch (CtccAuthManager.this.authMode) {
                    case 1:
                        CtccAuthManager.this.token = tokenData.getAccessCode();
                        if (TextUtils.isEmpty(CtccAuthManager.this.token)) {
                            CtccAuthManager ctccAuthManager = CtccAuthManager.this;
                            ctccAuthManager.reportTokenFailure(str, "" + authResult.getResult(), "获得的手机授权码失败：" + str);
                            return;
                        }
                        CtccAuthManager.this.trace.setEndTime(TimeUtils.now());
                        // The whole duration is the current time minus the trace start, in
                        // milliseconds. For example, a start at 1000 and a finish at 1350 gives
                        // "350".
                        CtccAuthManager.this.trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(CtccAuthManager.this.trace.getStartTime())));
                        CtccAuthManager.this.trace.setSuccess(true);
                        // The trace is uploaded before success is reported, so the upload happens
                        // even if the request building below throws.
                        ApiTaskExecutor.getInstance(CtccAuthManager.this.context).uploadTrack(CtccAuthManager.this.trace, CtccAuthManager.this.token, CtccAuthManager.this.vendorName);
                        // The access code is wrapped in ClientInfo, turned into a request string
                        // with the app key, and encoded as UTF-8 bytes. Those bytes are encrypted,
                        // and the result is what the listener receives as its token.
                        ClientInfo clientInfo = new ClientInfo();
                        clientInfo.setAccessCode(CtccAuthManager.this.token);
                        clientInfo.setDeviceType(DeviceInfo.getDeviceType());
                        clientInfo.setOsType("android");
                        clientInfo.setVendorKey(CtccAuthManager.this.vendorName);
                        try {
                            CtccAuthManager ctccAuthManager2 = CtccAuthManager.this;
                            // If building or encrypting the request throws, the error is
                            // reported to the token listener.
                            ctccAuthManager2.reportTokenSuccess(Encryptor.encrypt(RequestBuilder2.buildRequest(ctccAuthManager2.context, RequestBuilder2.getAppKey(), clientInfo).getBytes("UTF-8")));
                            return;
                        } catch (Exception e2) {
                            AuthLogger.error(ExceptionFormatter.format(e2));
                            CtccAuthManager.this.reportTokenFailure(str, "", "获得的手机授权码失败：" + str);
                            return;
                        }
                    case 2:
                    case 4:
                    case 5:
                        // In these modes only the number is used; an empty number falls through to
                        // the failure report below.
                        CtccAuthManager.this.phoneNumber = tokenData.getNumber();
                        if (!TextUtils.isEmpty(CtccAuthManager.this.phoneNumber)) {
                            CtccAuthManager.this.trace.setEndTime(TimeUtils.now());
                            CtccAuthManager.this.trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(CtccAuthManager.this.trace.getStartTime())));
                            CtccAuthManager.this.trace.setSuccess(true);
                            ApiTaskExecutor.getInstance(CtccAuthManager.this.context).uploadTrack(CtccAuthManager.this.trace, CtccAuthManager.this.token, CtccAuthManager.this.vendorName);
                            int i = CtccAuthManager.this.authMode;
                            // Mode 2 opens the auth page straight away and writes nothing to the
                            // cache.
                            if (i != 4 && i != 5) {
                                CtccAuthManager.this.launchAuthPage(CtccAuthManager.this.vendorName);
                                return;
                            }
                            // Modes 4 and 5 cache the pre-login number before notifying their listeners
                            if (CtccAuthManager.this.preLoginCache == null) {
                                CtccAuthManager.this.preLoginCache = new HashMap(4);
                            }
                            // startAuthPageSession and startLoginPhoneSession read preLoginPhone
                            // back when isPreLoginValid passes. The other entries are saved
                            // alongside it.
                            CtccAuthManager.this.preLoginCache.put("preLoginPhone", CtccAuthManager.this.phoneNumber);
                            CtccAuthManager.this.preLoginCache.put("preLoginValidData", FailureReasons.getValidData());
                            CtccAuthManager.this.preLoginCache.put("preLoginVendor", OperatorUtils.getOperator(CtccAuthManager.this.context));
                            CtccAuthManager.this.preLoginCache.put("preLoginIMSI", DeviceInfo.getImsi(CtccAuthManager.this.context));
                            // The map is persisted under vendorName so it can be loaded again
                            // later.
                            AuthPrefs.saveCache(CtccAuthManager.this.context, CtccAuthManager.this.preLoginCache, CtccAuthManager.this.vendorName);
                            if (CtccAuthManager.this.authMode == 4) {
                                // Mode 4 gives its listener only the vendor string, not the
                                // number.
                                CtccAuthManager.this.preLoginResultListener.onTokenSuccess("CTCC");
                                return;
                            }
                            if (CtccAuthManager.this.authMode == 5) {
                                CtccAuthManager ctccAuthManager4 = CtccAuthManager.this;
                                // Mode 5 passes the number, the terms title and the terms link to
                                // notifyLoginPhone. startLoginPhoneSession makes the same call on
                                // its cached path.
                                ctccAuthManager4.notifyLoginPhone(ctccAuthManager4.phoneNumber, "天翼账号认证服务条款", "https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=");
                                return;
                            }
                            return;
                        }
                        CtccAuthManager ctccAuthManager5 = CtccAuthManager.this;
                        ctccAuthManager5.reportTokenFailure(str, "" + authResult.getResult(), "获得的手机授权码失败：" + str);
                        return;
                    case 3:
                        // Drops any cached pre-login data before using the fresh access code
                        CtccAuthManager.this.preLoginCache = null;
                        CtccAuthManager.this.token = tokenData.getAccessCode();
                        if (!TextUtils.isEmpty(CtccAuthManager.this.token)) {
                            CtccAuthManager.this.trace.setEndTime(TimeUtils.now());
                            CtccAuthManager.this.trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(CtccAuthManager.this.trace.getStartTime())));
                            CtccAuthManager.this.trace.setSuccess(true);
                            ApiTaskExecutor.getInstance(CtccAuthManager.this.context).uploadTrack(CtccAuthManager.this.trace, CtccAuthManager.this.token, CtccAuthManager.this.vendorName);
                            // This builds and encrypts the request the same way mode 1 does, and
                            // any exception is likewise reported as a failure.
                            ClientInfo clientInfo2 = new ClientInfo();
                            clientInfo2.setAccessCode(CtccAuthManager.this.token);
                            clientInfo2.setDeviceType(DeviceInfo.getDeviceType());
                            clientInfo2.setOsType("android");
                            clientInfo2.setVendorKey(CtccAuthManager.this.vendorName);
                            try {
                                CtccAuthManager ctccAuthManager6 = CtccAuthManager.this;
                                ctccAuthManager6.reportTokenSuccess(Encryptor.encrypt(RequestBuilder2.buildRequest(ctccAuthManager6.context, RequestBuilder2.getAppKey(), clientInfo2).getBytes("UTF-8")));
                                return;
                            } catch (Exception e3) {
                                AuthLogger.error(ExceptionFormatter.format(e3));
                                CtccAuthManager.this.reportTokenFailure(str, "", "获得的手机授权码失败：" + str);
                                return;
                            }
                        }
                        CtccAuthManager.this.reportTokenFailure(str, "" + authResult.getResult(), "获得的手机授权码失败：" + str);
                        return;
                    default:
                        // Any authMode other than 1 to 5 ends as a failure, even when the parse
                        // succeeded.
                        CtccAuthManager.this.reportTokenFailure(str, "", "获得的手机授权码失败：" + str);
                        return;
                }
            }
        };
        // Both O000000o overloads only write to AuthLogger. The three-argument one logs at warn
        // level and adds the formatted throwable when it is non-null.
        this.ctAuthListener = new O0000Oo0() {
            @Override // cn.com.chinatelecom.gateway.lib.O0000Oo0
            public void O000000o(String str, String str2) {
                AuthLogger.debug(str2);
            }

            @Override // cn.com.chinatelecom.gateway.lib.O0000Oo0
            public void O000000o(String str, String str2, Throwable th) {
                AuthLogger.warn(str2);
                if (th != null) {
                    AuthLogger.warn(ExceptionFormatter.format(th));
                }
            }
        };
        // The same timeoutMs is passed for all three timeout arguments.
        CtAuth.init(this.timeoutMs, this.timeoutMs, this.timeoutMs, this.ctAuthListener);
    }

    @Override // com.mobile.auth.gatewayauth.AuthSession
    public void startAuthPageSession(Context context, String str, Intent intent, String str2, TokenResultListener tokenResultListener) {
        // On a valid cache no network request is made. The cached number is used, authMode is
        // forced to 2, and the page opens directly. str and str2 are not used on this path.
        if (isPreLoginValid()) {
            this.phoneNumber = (String) this.preLoginCache.get("preLoginPhone");
            this.tokenListener = tokenResultListener;
            this.context = context;
            this.authIntent = intent;
            this.authMode = 2;
            launchAuthPage(this.vendorName);
            return;
        }
        // Otherwise the superclass sets up the session, and the result is handled by
        // preCodeListener according to the authMode at that time.
        super.startAuthPageSession(context, str, intent, str2, tokenResultListener);
        this.trace.setAction("ctcc.get.logincode");
        CtAuth.requestPreMobile(this.context, this.preLoginAccessId, this.preLoginAccessSecret, "mhqh", this.preCodeListener);
    }

    @Override // com.mobile.auth.gatewayauth.AuthSession
    public void startTokenSession(TokenResultListener tokenResultListener) {
        super.startTokenSession(tokenResultListener);
        // The token paths pass "qhx" to requestPreMobile, while the pre-login, auth-page and phone
        // paths pass "mhqh".
        this.trace.setAction("ctcc.get.logintoken");
        CtAuth.requestPreMobile(this.context, this.preLoginAccessId, this.preLoginAccessSecret, "qhx", this.preCodeListener);
    }

    @Override // com.mobile.auth.gatewayauth.AuthSession
    public void startPreLoginSession(String str, int i, PreLoginResultListener preLoginResultListener) {
        // A valid cache reports success at once with the vendor string. In that case the
        // superclass start and the trace action are skipped.
        if (isPreLoginValid()) {
            preLoginResultListener.onTokenSuccess("CTCC");
            return;
        }
        super.startPreLoginSession(str, i, preLoginResultListener);
        this.trace.setAction("ctcc.get.prelogincode");
        CtAuth.requestPreMobile(this.context, this.preLoginAccessId, this.preLoginAccessSecret, "mhqh", this.preCodeListener);
    }

    @Override // com.mobile.auth.gatewayauth.AuthSession
    public void startTokenRequest(String str, TokenResultListener tokenResultListener) {
        super.startTokenRequest(str, tokenResultListener);
        this.trace.setAction("ctcc.getoken");
        CtAuth.requestPreMobile(this.context, this.preLoginAccessId, this.preLoginAccessSecret, "qhx", this.preCodeListener);
    }

    @Override // com.mobile.auth.gatewayauth.AuthSession
    public void startLoginPhoneSession(String str, String str2, OnLoginPhoneListener onLoginPhoneListener) {
        // With no listener the call returns without any callback or request.
        if (onLoginPhoneListener == null) {
            return;
        }
        if (isPreLoginValid()) {
            this.phoneNumber = (String) this.preLoginCache.get("preLoginPhone");
            this.loginPhoneListener = onLoginPhoneListener;
            // Mode 5 is set so that notifyLoginPhone goes through the same flow as a fresh mode 5
            // result.
            this.authMode = 5;
            notifyLoginPhone(this.phoneNumber, "天翼账号认证服务条款", "https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=");
            return;
        }
        // The two strings are passed to the superclass in reverse order, str2 before str.
        super.startLoginPhoneSession(str2, str, onLoginPhoneListener);
        this.trace.setAction("ctcc.get.logincode");
        CtAuth.requestPreMobile(this.context, this.preLoginAccessId, this.preLoginAccessSecret, "mhqh", this.preCodeListener);
    }
}
