/*
 * Stand-in for the sign-in SDK's request client (the SDK itself can't be had): each call goes to
 * the app's LoginApi (the passport paths) through the RPC layer, with the caller's request and
 * callback; request and send pick the call by the request's type.
 */
package app.core.login.base.net;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.login.net.LoginApi;
import app.login.net.ServerConfig;
import app.rpc.core.ServiceFactory;

public class CaptchaVerifyRequester {
    private static final Map<String, String> BY_TYPE = new HashMap<>();
    private static CaptchaVerifyRequester instance;

    static {
        BY_TYPE.put("SignInByCodeParam", "signInByCode");
        BY_TYPE.put("SignInByPasswordParam", "signInByPassword");
        BY_TYPE.put("SignInByFaceParam", "signInByFace");
        BY_TYPE.put("GateKeeperParam", "gateKeeper");
        BY_TYPE.put("CodeMtParam", "sendCodeMt");
        BY_TYPE.put("VerifyCodeParam", "verifyCode");
        BY_TYPE.put("VerifyPersonInfoParam", "verifyPersonInfo");
        BY_TYPE.put("SetCellParam", "setCell");
        BY_TYPE.put("SetEmailParam", "setEmail");
        BY_TYPE.put("SetPasswordParam", "setPassword");
        BY_TYPE.put("ResetPasswordParam", "resetPassword");
        BY_TYPE.put("ForgetPasswordParam", "forgetPassword");
        BY_TYPE.put("DeleteAccountParam", "deleteAccount");
        BY_TYPE.put("GetCaptchaParam", "getCaptcha");
        BY_TYPE.put("VerifyCaptchaParam", "verifyCaptcha");
        BY_TYPE.put("VerifyInfoParam", "getVerifyInfo");
        BY_TYPE.put("GetAuthListParam", "getAuthList");
        BY_TYPE.put("AuthParam", "controlAuth");
    }

    private final LoginApi api;

    private CaptchaVerifyRequester(Context context) {
        api = new ServiceFactory(context).create(LoginApi.class, ServerConfig.getInstance().getPassportHost());
    }

    public static synchronized CaptchaVerifyRequester getInstance(Context context) {
        if (instance == null) {
            instance = new CaptchaVerifyRequester(context);
        }
        return instance;
    }

    public static CaptchaVerifyRequester forContext(Context context) {
        return getInstance(context);
    }

    public static CaptchaVerifyRequester from(Context context) {
        return getInstance(context);
    }

    public static CaptchaVerifyRequester get(Context context) {
        return getInstance(context);
    }

    private void call(String name, Object param, Object callback) {
        for (Method m : LoginApi.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 2) {
                try {
                    m.invoke(api, param, callback);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no sign-in call " + name);
    }

    /** The call the request's type names (sign in by code, by password, gatekeeper...). */
    public void request(Object param, Object callback) {
        String name = BY_TYPE.get(param.getClass().getSimpleName());
        if (name == null) {
            throw new IllegalArgumentException("no sign-in call for " + param.getClass().getName());
        }
        call(name, param, callback);
    }

    public void send(Object param, Object callback) {
        request(param, callback);
    }

    /** The call the request's type names; the passport calls are all form POSTs. */
    public void sendPost(Object param, Object callback) {
        request(param, callback);
    }

    public void sendCode(Object param, Object callback) {
        call("sendCodeMt", param, callback);
    }

    public void setCell(Object param, Object callback) {
        call("setCell", param, callback);
    }

    public void setPassword(Object param, Object callback) {
        call("setPassword", param, callback);
    }

    public void checkPassword(Object param, Object callback) {
        call("checkPassword", param, callback);
    }

    public void resetPassword(Object param, Object callback) {
        call("resetPassword", param, callback);
    }

    public void forgetPassword(Object param, Object callback) {
        call("forgetPassword", param, callback);
    }

    public void verifyPassword(Object param, Object callback) {
        call("verifyPassword", param, callback);
    }

    public void resetEmail(Object param, Object callback) {
        call("resetEmail", param, callback);
    }

    public void sendEmailAction(Object param, Object callback) {
        call("activateEmail", param, callback);
    }

    public void getEmailInfo(Object param, Object callback) {
        call("getEmailInfo", param, callback);
    }

    public void deleteAccount(Object param, Object callback) {
        call("deleteAccount", param, callback);
    }

    public void checkIdentity(Object param, Object callback) {
        call("checkUserIdentityStatus", param, callback);
    }

    public void getIdentity(Object param, Object callback) {
        call("getIdentity", param, callback);
    }

    public void queryCertification(Object param, Object callback) {
        call("getUserIdentityStatus", param, callback);
    }

    public void confirmQR(Object param, Object callback) {
        call("confirmQrCodeLogin", param, callback);
    }

    public void verifyCaptcha(Object param, Object callback) {
        call("verifyCaptcha", param, callback);
    }

    public void requestAuth(Object param, Object callback) {
        call("signByAuth", param, callback);
    }

    public void requestLoginAction(Object param, Object callback) {
        call("getPostLoginAction", param, callback);
    }

    public void activeBizAccount(Object param, Object callback) {
        call("activeBizAccount", param, callback);
    }

    public void signOff(Object param, Object callback) {
        call("signOff", param, callback);
    }

    public void refreshTicket(Object param, Object callback) {
        call("refreshTicket", param, callback);
    }

    public void getRut(Object param, Object callback) {
        call("rut", param, callback);
    }

    public void wander(Object param, Object callback) {
        call("sendToken", param, callback);
    }

    public void checkTicket(Object param, Object callback) {
        call("validateTicket", param, callback);
    }

    public void postWithTicket(Object param, Object callback) {
        call("validateTicket", param, callback);
    }

    public void getNavIdList(Object param, Object callback) {
        call("getNavIdList", param, callback);
    }

    public void getAllBizStatus(Object param, Object callback) {
        call("getAllBizStatus", param, callback);
    }

    public void getCountryList(Object param, Object callback) {
        call("getCountryList", param, callback);
    }

    public void sendLoginStat(Object param, Object callback) {
        call("sendLoginStat", param, callback);
    }
}
