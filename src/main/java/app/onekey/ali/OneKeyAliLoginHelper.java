/*
 * Wraps the gateway auth SDK's PhoneNumberAuthHelper to support a login step that fetches a masked
 * phone number first and then a login token. getAuthHelper creates the SDK instance on first use
 * with the stored key and reuses it afterwards. preGetPhoneInfo starts a number fetch whose result
 * PreGetPhoneListener writes back into loginPhoneModel, gettingPhone and phoneUseEnabled. login()
 * either requests a token at once or chains a fresh fetch through PreGetPhoneHandler into the
 * token request. LoginTokenHandler reports the token result. The static accessors let those
 * classes read and set this shared state, and most steps report a TrackEvent.
 */
package app.onekey.ali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.didi.onekeylogin.R;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

import app.thirdparty.LoginTokenCallback;
import app.onekey.login.base.TrackEvent;
import app.thirdparty.onekey.BaseLoginHelper;
import app.thirdparty.onekey.OneKeyPhoneCallback;

/**
 * 阿里一键登录
 */
public class OneKeyAliLoginHelper extends BaseLoginHelper {

    public static final String LOG_PREFIX = "OneKeyAliLoginHelper->";
    /**
     * Passed as the timeout to both getLoginMaskPhone and getLoginToken.
     */
    public static final int TIMEOUT_MS = 10000;

    // 初始化事件
    public static final String EVENT_START_INIT = "pub_onekey_start_init_bt";
    public static final String EVENT_INIT_SUCCESS = "pub_onekey_init_success_bt";

    public static final String EVENT_GET_RESULT = "pub_onekey_get_result_bt";

    public static final String EVENT_SUPPORT_REASON = "pub_onekey_support_reason_bt";

    public static final String STATUS_KEY = "onekeystatus";

    public static final String EVER_INIT_FAILURE_KEY = "EVER_INIT_FAILURE";

    /**
     * Application context, used to create the SDK instance and to read the default button text.
     */
    public Context context;
    /**
     * Created lazily by getAuthHelper and kept for later calls. It stays null while creation
     * fails, so each later call tries again.
     */
    public PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Receives onFinish from PreGetPhoneListener after every finished number fetch, success or
     * failure, until clearPhoneListener sets it to null.
     */
    public OneKeyPhoneCallback phoneListener;
    /**
     * Passed to setAuthSDKInfo when the SDK instance is created.
     */
    public String mkey;
    /**
     * Set true by LoginTokenHandler after a token is delivered and set false by
     * PreGetPhoneListener after a number is fetched. While it is true, login() refetches the
     * number before it requests a token.
     */
    public boolean phoneUseEnabled;
    public SharedPreferences geboStatusSp;

    public OneKeyAliLoginHelper(Context context, String key) {
        this(context, key, false);
    }

    /**
     * 无UI适配的构造函数
     *
     * @param context   上下文
     * @param preGetPhone 是否先获取手机号码
     */
    public OneKeyAliLoginHelper(Context context, String key, boolean preGetPhone) {
        super("");
        // The application context is stored instead of the one passed in, so an Activity given
        // here is not held by the helper.
        this.context = context.getApplicationContext();
        iconRes = R.drawable.one_key_login_image_icon;
        mkey = key;
        this.preGetPhone = preGetPhone;
        // The prefetch at construction uses a null callback, so its result is only stored in
        // loginPhoneModel and reported through events.
        if (preGetPhone) {
            preGetPhoneInfo(null);
        }
    }

    /**
     * 构造函数
     *
     * @param context   上下文
     * @param preGetPhone 是否先获取手机号码
     */
    public OneKeyAliLoginHelper(Context context, String key, boolean preGetPhone, @DrawableRes int iconRes, String buttonText) {
        // Runs the prefetch path first, then replaces the default icon and sets the button text.
        // An empty text still falls back to the string resource in getButtonText.
        this(context, key, preGetPhone);
        this.iconRes = iconRes;
        this.buttonText = buttonText;
    }

    /**
     * These static accessors let the listener and handler classes in this package drive the
     * helper's state and its private token request.
     */
    public static void startLoginToken(OneKeyAliLoginHelper helper, LoginTokenCallback callback) {
        helper.requestLoginToken(callback);
    }

    public static OneKeyPhoneModel getLoginPhoneModel(OneKeyAliLoginHelper helper) {
        return helper.loginPhoneModel;
    }

    public static OneKeyPhoneCallback getPhoneListener(OneKeyAliLoginHelper helper) {
        return helper.phoneListener;
    }

    /**
     * Has the same effect as setGettingPhone: it stores the flag and returns it.
     * PreGetPhoneListener calls this one after a failed fetch.
     */
    public static boolean clearGettingPhone(OneKeyAliLoginHelper helper, boolean gettingPhone) {
        helper.gettingPhone = gettingPhone;
        return gettingPhone;
    }

    public static boolean setGettingPhone(OneKeyAliLoginHelper helper, boolean gettingPhone) {
        helper.gettingPhone = gettingPhone;
        return gettingPhone;
    }

    /**
     * 进行参数初始化
     */
    private PhoneNumberAuthHelper getAuthHelper() {
        log("getPhoneNumberAuthHelper");
        // The SDK is set up once. If getInstance returns null, the field stays null, and the next
        // call tries again and reports EVENT_START_INIT again.
        if (mPhoneNumberAuthHelper == null) {
            log("mPhoneNumberAuthHelper init");
            new TrackEvent(EVENT_START_INIT).report(this);
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context);
            if (mPhoneNumberAuthHelper != null) {
                mPhoneNumberAuthHelper.setAuthSDKInfo(mkey);
                //关闭sdk debug日志
                mPhoneNumberAuthHelper.setLoggerEnable(false);
                log("mPhoneNumberAuthHelper init success");
                new TrackEvent(EVENT_INIT_SUCCESS).report(this);
            }

        }
        // Reported on every call, including calls that return the cached instance, so this event
        // counts lookups rather than initializations.
        new TrackEvent(EVENT_GET_RESULT)
                .put("result", mPhoneNumberAuthHelper == null ? "fail" : "success")
                .report(this);
        return mPhoneNumberAuthHelper;
    }


    @Override
    public String getName() {
        return "oneKeyAli";
    }

    @Override
    public int getOrder() {
        return super.getOrder();
    }

    @Override
    public boolean isSupport() {
            // May create the SDK instance as a side effect. A null helper is reported as noInit
            // and treated as unsupported.
            PhoneNumberAuthHelper authHelper = getAuthHelper();
        if (authHelper == null) {
            log("mPhoneNumberAuthHelper init failure");
            new TrackEvent(EVENT_SUPPORT_REASON)
                    .put("is_support", "noInit")
                    .report(this);
            return false;
        }
        // The environment check result is reported twice: as is_support on EVENT_SUPPORT_REASON
        // and as one of two named check events.
        boolean isSupport = authHelper.checkEnvAvailable();
        log("onekey ali isSupport: " + isSupport);
        new TrackEvent(EVENT_SUPPORT_REASON)
                .put("is_support", isSupport)
                .report(this);
        new TrackEvent(isSupport ? "pub_pas_one_click_login_check_sw" : "pub_pas_one_click_login_checkwrg_sw").report(this);
        return isSupport;
    }

    @Override
    public String getButtonText() {
        // A null or empty custom text falls back to the packaged string.
        if (TextUtils.isEmpty(buttonText))
            return context.getString(R.string.one_key_login_text);
        else
            return buttonText;
    }

    @Override
    public boolean hasLoginPhone() {
        return loginPhoneModel != null;
    }

    // 预取手机号
    @Override
    public void preGetPhoneInfo(final OneKeyPhoneCallback preCallback) {
        log("preGetPhoneInfo");
        PhoneNumberAuthHelper phoneHelper = getAuthHelper();
        // Fails at once when the SDK is unavailable or a fetch is already in flight. With a null
        // callback, as from the constructor, nothing is notified.
        if (phoneHelper != null && !gettingPhone) {
            // Set before the request so that an overlapping call takes the failure branch.
            // PreGetPhoneListener clears it on either outcome.
            gettingPhone = true;
            phoneHelper.getLoginMaskPhone(TIMEOUT_MS, new PreGetPhoneListener(this, preCallback));
        } else {
            log("mPhoneNumberAuthHelper init failure");
            if (preCallback != null) {
                preCallback.onFailure("ali phoneNumberAuthHelper is null or isGettingPhone");
            }
        }
    }

    @Override
    public void login(Activity activity, final LoginTokenCallback callback) {
        // A null callback makes login do nothing and report no events.
        if (callback == null) return;
        PhoneNumberAuthHelper phoneHelper = getAuthHelper();
        // When the SDK is missing or no number has been prefetched, a number is fetched first;
        // PreGetPhoneHandler chains to the token request or passes the failure to the callback.
        if (phoneHelper == null || loginPhoneModel == null) {
            log("mPhoneNumberAuthHelper init failure or mLoginPhoneInfo is null");
            // If the SDK is missing, preGetPhoneInfo fails at once, and PreGetPhoneHandler turns
            // that into callback.onFailure with a "pre get phone failure:" message.
            preGetPhoneInfo(new PreGetPhoneHandler(this, callback));
        } else {
            log("isPhoneUse : " + phoneUseEnabled);
            // Example: the first login with a prefetched number requests a token directly, and a
            // successful token sets this flag. The next login refetches the number, which clears
            // the flag, and PreGetPhoneHandler then requests the token.
            if (phoneUseEnabled) {
                preGetPhoneInfo(new PreGetPhoneHandler(this, callback));
            } else {
                requestLoginToken(callback);
            }
        }
    }

    @Override
    public void setPhoneListener(OneKeyPhoneCallback listener) {
        this.phoneListener = listener;
    }

    @Override
    public void getLoginPhone(OneKeyPhoneCallback listener) {
        // With no cached model, the listener becomes the fetch callback. With a cached model, the
        // listener is answered synchronously, so it must not be null in that case.
        if (loginPhoneModel == null) {
            preGetPhoneInfo(listener);
        } else {
            listener.onSuccess(loginPhoneModel);
        }
    }

    @Override
    public void clearPhoneListener() {
        phoneListener = null;
    }


    @Override
    public void log(String content) {
        // Every log line written through this helper, including the lines the listener classes
        // send via helper.log, gets the class prefix.
        super.log(LOG_PREFIX + content);
    }
    public static OneKeyPhoneModel convertPhoneInfo(OneKeyAliLoginHelper helper, LoginPhoneInfo info) {
        return helper.toPhoneModel(info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 请求登录token
     */
    private void requestLoginToken(LoginTokenCallback callback) {
        PhoneNumberAuthHelper phoneNumberAuthHelper = getAuthHelper();
        // With no SDK instance, the request is dropped and the callback is not called.
        if (phoneNumberAuthHelper == null) return;
        phoneNumberAuthHelper.getLoginToken(TIMEOUT_MS, new LoginTokenHandler(this, callback));
    }

    private OneKeyPhoneModel toPhoneModel(LoginPhoneInfo info) {
        // A null info gives a null model, which leaves hasLoginPhone false and makes the next
        // login() fetch again.
        if (info == null) return null;
        return new OneKeyPhoneModel(
                info.getPhoneNumber(),
                OneKeyPhoneModel.convertVendor(info.getVendor()),
                info.getProtocolName(),
                info.getProtocolUrl());
    }

    public static OneKeyPhoneModel setLoginPhoneModel(OneKeyAliLoginHelper helper, OneKeyPhoneModel loginPhoneModel) {
        helper.loginPhoneModel = loginPhoneModel;
        return loginPhoneModel;
    }

    public static boolean setPhoneUse(OneKeyAliLoginHelper helper, boolean phoneUse) {
        helper.phoneUseEnabled = phoneUse;
        return phoneUse;
    }

    public static String getBizTag(OneKeyAliLoginHelper helper) {
        return helper.bizTag;
    }

}
