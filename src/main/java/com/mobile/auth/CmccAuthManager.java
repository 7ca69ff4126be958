/*
 * Drives phone-number authentication for the CMCC vendor through the SDK's AuthnHelper, as an
 * AuthSession subclass whose shared fields (listeners, trace, token, phoneNumber, preLoginCache,
 * authMode) it reads and writes. One process-wide instance is kept by getInstance until reset
 * clears it. The auth-page, pre-login and login-phone methods first check for a valid cached
 * pre-login result and answer from it when present; otherwise they let the superclass set up the
 * session, name the trace action and call one SDK method. All SDK replies arrive in the single
 * callback tokenListener2, which branches on authMode to upload the trace, emit an encrypted
 * access code, request a token, or cache and report the phone number.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.AuthSession;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.ClientInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CmccAuthManager extends AuthSession {

    /**
     * Shared singleton created lazily by getInstance and dropped by clearInstance; once it exists,
     * a later caller's context and listener are not applied to it.
     */
    public static CmccAuthManager instance;

    /**
     * SDK helper obtained from the application context rather than the passed-in one; its request
     * timeout is kept equal to timeoutMs.
     */
    public AuthnHelper authnHelper;

    /**
     * The one callback passed to every getPhoneInfo, loginAuth and mobileAuth call; it is built in
     * loadPreLoginCache, which the constructor runs, so it exists before any session starts.
     */
    public TokenListener tokenListener2;

    /**
     * Builds the manager under a class lock on first use, with a second null check so two threads
     * cannot both construct it. On later calls only the timeout and pre-login credentials are
     * refreshed.
     */
    public static CmccAuthManager getInstance(Context context,
                                              TokenResultListener authListener, String preLoginAccessId,
                                              String preLoginAccessSecret, int timeout) {
        if (instance == null) {
            synchronized (CmccAuthManager.class) {
                if (instance == null) {
                    instance = new CmccAuthManager(context, authListener,
                            preLoginAccessId, preLoginAccessSecret, timeout);
                }
            }
        } else {
            // A non-positive timeout falls back to 5000, e.g. timeout 0 gives timeoutMs 5000
            // passed to setOverTime; this fallback exists only on the reuse path, while the
            // constructor keeps the value as given.
            instance.timeoutMs = timeout;
            if (instance.timeoutMs <= 0) {
                instance.timeoutMs = 5000;
            }
            instance.authnHelper.setOverTime(instance.timeoutMs);
        }
        // Runs on both paths, so the credentials passed on every call replace the stored ones.
        instance.setPreLoginCredentials(preLoginAccessId, preLoginAccessSecret);
        return instance;
    }

    /**
     * 初始化 CmccAuthManager 实例
     *
     * @param context              上下文
     * @param authListener         授权结果的监听
     * @param preLoginAccessId     应用的后台注册分配的id
     * @param preLoginAccessSecret 应用的后台注册分配密钥
     * @param timeout              接口请求超时时间
     */
    public CmccAuthManager(Context context, TokenResultListener authListener,
                           String preLoginAccessId, String preLoginAccessSecret, int timeout) {
        this.context = context;
        this.tokenListener = authListener;
        this.preLoginAccessId = preLoginAccessId;
        this.preLoginAccessSecret = preLoginAccessSecret;
        this.authnHelper = AuthnHelper.getInstance(this.context.getApplicationContext());

        this.timeoutMs = timeout;
        this.vendorName = "cm_zyhl";
        this.vendor = "CMCC";
        // Must run before the SDK timeout is set and before any session call, because it creates
        // tokenListener2, which every SDK request below passes in.
        loadPreLoginCache();
        authnHelper.setOverTime(timeoutMs);
    }

    /**
     * 获取并解析预取 Token 是否成功，若成功上报结果
     */
    @Override
    public void loadPreLoginCache() {
        // Runs the superclass loading first, then syncs SDK debug logging with AuthLogger and
        // creates the reply callback.
        super.loadPreLoginCache();
        AuthnHelper.setDebugMode(AuthLogger.isDebug());
        tokenListener2 = new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObj) {
                // A null or empty reply is reported as an error, with String.valueOf turning null
                // into the text null; nothing is reported when no token listener is registered.
                if (jsonObj == null || TextUtils.isEmpty(jsonObj.toString())) {
                    if (tokenListener == null) {
                        AuthLogger.info("cmcc：mTokenListener is null return!" + String.valueOf(jsonObj));
                        return;
                    }
                    reportError(String.valueOf(jsonObj), "", "获得的手机授权码失败：" + String.valueOf(jsonObj));
                    return;
                }
                AuthLogger.info("cmcc：getAccessCode:" + jsonObj.toString());
                if (tokenListener == null) {
                    AuthLogger.info("cmcc：mTokenListener is null return!" + jsonObj.toString());
                    return;
                }

                // rc stays null when resultCode is absent, because getString throws rather than
                // returning null; such a reply falls through to the final reportError.
                String rc = null;
                try {
                    rc = jsonObj.getString("resultCode");
                } catch (JSONException e) {
                    AuthLogger.error(ExceptionFormatter.format(e));
                }

                // Only result code 103000 enters the mode switch; any other code, or a missing
                // one, is reported together with that code.
                if (!TextUtils.isEmpty(rc) && "103000".equals(rc)) {
                    switch (authMode) {
                        case 3:
                            // Mode 3 discards the cached pre-login map before using the token;
                            // mode 1 below handles the token the same way but leaves the cache in
                            // place.
                            preLoginCache = null;
                            // token is overwritten only when the reply carries one; otherwise the
                            // value already held in the field is what gets tested.
                            if (jsonObj.has("token")) {
                                token = jsonObj.optString("token");
                            }
                            if (!TextUtils.isEmpty(token)) {
                                // Closes the trace: wholeMS is now minus the start time, e.g. a
                                // start at 1000 ms and now at 1350 ms gives 350.
                                trace.setEndTime(TimeUtils.currentTime());
                                trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime())));
                                trace.setSuccess(true);
                                ApiTaskExecutor.getInstance(context).uploadTrack(trace, token, vendorName);
                                // The token is wrapped in a ClientInfo with device type, OS type
                                // and vendor key, built into a request with RequestBuilder2's key,
                                // encrypted from its UTF-8 bytes and handed to notifyAccessCode.
                                ClientInfo clientInfoclient = new ClientInfo();
                                clientInfoclient.setAccessCode(token);
                                clientInfoclient.setDeviceType(DeviceInfo.getDeviceType());
                                clientInfoclient.setOsType("android");
                                clientInfoclient.setVendorKey(vendorName);
                                // If building or encrypting the request throws, the error is
                                // reported to the listener.
                                try {
                                    String strTrace = RequestBuilder2.build(context, RequestBuilder2.getKey(), clientInfoclient);
                                    strTrace = Encryptor.encrypt(strTrace.getBytes("UTF-8"));
                                    notifyAccessCode(strTrace);
                                } catch (Exception e1) {
                                    AuthLogger.error(ExceptionFormatter.format(e1));
                                    reportError(jsonObj.toString(), "", "获得的手机授权码失败：" + jsonObj.toString());
                                }
                            } else {
                                reportError(jsonObj.toString(),
                                        rc, "获得的手机授权码失败：" + jsonObj.toString());
                            }
                            break;
                        case 2:
                        case 4:
                        case 5:
                            // Modes 2, 4 and 5 take the number from securityphone only when desc
                            // is the string true; otherwise phoneNumber keeps its earlier value.
                            if (jsonObj.has("desc") && jsonObj.has("securityphone")
                                    && "true".equals(jsonObj.optString("desc"))) {
                                phoneNumber = jsonObj.optString("securityphone");
                            }
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                trace.setEndTime(TimeUtils.currentTime());
                                trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime())));
                                trace.setSuccess(true);
                                ApiTaskExecutor.getInstance(context).uploadTrack(trace, token, vendorName);
                                // Mode 2 goes straight on to request a token for the vendor; modes
                                // 4 and 5 instead store the number and stop there.
                                if (authMode != 4 && authMode != 5) {
                                    CmccAuthManager.this.requestToken(vendorName);
                                } else {
                                    if (preLoginCache == null) {
                                        // Created lazily with room for the four entries put below,
                                        // then persisted under vendorName via AuthPrefs; this same
                                        // map is what later session methods read preLoginPhone
                                        // from.
                                        preLoginCache = new HashMap<String, String>(4);
                                    }
                                    preLoginCache.put("preLoginPhone", phoneNumber);
                                    preLoginCache.put("preLoginValidData", FailureReasons.getValidData());
                                    preLoginCache.put("preLoginVendor", OperatorUtils.getOperator(context));
                                    preLoginCache.put("preLoginIMSI", DeviceInfo.getImsi(context));
                                    AuthPrefs.save(context, preLoginCache, vendorName);
                                    // Mode 4 reports pre-login success with the vendor tag; mode 5
                                    // hands the number, a fixed agreement title and a link to
                                    // notifyLoginPhone.
                                    if (authMode == 4) {
                                        preLoginListener.onTokenSuccess("CMCC");
                                    } else if (authMode == 5) {
                                        notifyLoginPhone(phoneNumber,
                                                "中国移动认证服务条款",
                                                "https://wap.cmpassport.com/resources/html/contract.html");
                                    }
                                }
                            } else {
                                reportError(jsonObj.toString(),
                                        rc, "获得的手机授权码失败：" + jsonObj.toString());
                            }
                            break;
                        case 1:
                            // Mode 1 reads the token like mode 3 but keeps preLoginCache; an empty
                            // token is reported with rc.
                            if (jsonObj.has("token")) {
                                token = jsonObj.optString("token");
                            }
                            if (TextUtils.isEmpty(token)) {
                                reportError(jsonObj.toString(),
                                        rc, "获得的手机授权码失败：" + jsonObj.toString());
                            } else {
                                trace.setEndTime(TimeUtils.currentTime());
                                trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime())));
                                trace.setSuccess(true);
                                ApiTaskExecutor.getInstance(context).uploadTrack(trace, token, vendorName);
                                ClientInfo clientInfoclient1 = new ClientInfo();
                                clientInfoclient1.setAccessCode(token);
                                clientInfoclient1.setDeviceType(DeviceInfo.getDeviceType());
                                clientInfoclient1.setOsType("android");
                                clientInfoclient1.setVendorKey(vendorName);
                                try {
                                    String strTrace = RequestBuilder2.build(context, RequestBuilder2.getKey(), clientInfoclient1);
                                    strTrace = Encryptor.encrypt(strTrace.getBytes("UTF-8"));
                                    notifyAccessCode(strTrace);
                                } catch (Exception e1) {
                                    AuthLogger.error(ExceptionFormatter.format(e1));
                                    reportError(jsonObj.toString(), "", "获得的手机授权码失败：" + jsonObj.toString());
                                }
                            }
                            break;
                        // Any other mode is reported as an error even though the result code
                        // matched.
                        default:
                            reportError(jsonObj.toString(),
                                    rc, "获得的手机授权码失败：" + jsonObj.toString());
                            break;
                    }
                } else {
                    reportError(jsonObj.toString(),
                            rc, "获得的手机授权码失败：" + jsonObj.toString());
                }
            }
        };
    }

    /**
     * 自定义一键登录页面，并且实现一键登录。
     * 如果存在预取号信息，则直接调用一键登录接口，否则调用获取授权码获取。
     */
    @Override
    public void startAuthPageSession(Context context, String vendor, Intent authIntent, String id, TokenResultListener listener) {
        // With a valid cache the phone lookup is skipped: the cached number, listener, context and
        // intent are stored, and a token is requested at once in mode 2. The superclass is not
        // called on this path, so id is unused here.
        if (isPreLoginValid()) {
            phoneNumber = (String) preLoginCache.get("preLoginPhone");
            tokenListener = listener;
            this.context = context;
            this.authIntent = authIntent;
            authMode = 2;
            CmccAuthManager.this.requestToken(vendorName);
        } else {
            // The superclass sets up the session before the trace action is named and getPhoneInfo
            // is sent; the reply comes back through tokenListener2.
            super.startAuthPageSession(context, vendor, authIntent, id, listener);
            trace.setAction("cmcc.get.logincode");
            authnHelper.getPhoneInfo(preLoginAccessId, preLoginAccessSecret, tokenListener2);
        }
    }

    /**
     * 调用获取授权码接口，获取授权码。
     */
    @Override
    public void startTokenSession(TokenResultListener listener) {
        // No cache check here, so every call sends a fresh loginAuth request.
        super.startTokenSession(listener);
        trace.setAction("cmcc.get.logintoken");
        authnHelper.loginAuth(preLoginAccessId, preLoginAccessSecret, tokenListener2);
    }

    /**
     * 预取号，获取授权码；若已有有效的预取号信息则直接返回成功。
     */
    @Override
    public void startPreLoginSession(String vendor, int tolerance, PreLoginResultListener listener) {
        // A valid cache answers at once with the vendor tag, sending no request and naming no
        // trace action.
        if (isPreLoginValid()) {
            listener.onTokenSuccess("CMCC");
        } else {
            super.startPreLoginSession(vendor, tolerance, listener);
            trace.setAction("cmcc.get.prelogincode");
            authnHelper.getPhoneInfo(preLoginAccessId, preLoginAccessSecret, tokenListener2);
        }
    }

    /**
     * 调用 mobileAuth 接口，获取 token。
     */
    @Override
    public void startTokenRequest(String vendor, TokenResultListener listener) {
        // Token requests use mobileAuth rather than loginAuth; the reply is handled by the same
        // callback as every other request.
        super.startTokenRequest(vendor, listener);
        trace.setAction("cmcc.getoken");
        authnHelper.mobileAuth(preLoginAccessId, preLoginAccessSecret, tokenListener2);
    }

    /**
     * 获取本机号码；若已有有效的预取号信息则直接使用缓存的号码。
     */
    @Override
    public void startLoginPhoneSession(String vendor, String id, OnLoginPhoneListener listener) {
        // A valid cache reports the cached number directly in mode 5, with the same agreement
        // title and link as the callback's mode 5 branch.
        if (isPreLoginValid()) {
            phoneNumber = (String) preLoginCache.get("preLoginPhone");
            loginPhoneListener = listener;
            authMode = 5;
            notifyLoginPhone(phoneNumber, "中国移动认证服务条款",
                    "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            super.startLoginPhoneSession(id, vendor, listener);
            trace.setAction("cmcc.get.logincode");
            authnHelper.getPhoneInfo(preLoginAccessId, preLoginAccessSecret, tokenListener2);
        }
    }

    @Override
    public void reset() {
        // The superclass resets first, then the singleton is dropped so the next getInstance
        // builds a new manager, running the constructor and loadPreLoginCache again.
        super.reset();
        clearInstance();
    }

    /**
     * Only the static slot is cleared; references already handed out keep working, and calling
     * this when the slot is already null does nothing.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }
}
