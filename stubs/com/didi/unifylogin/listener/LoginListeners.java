/*
 * Stand-in for the sign-in SDK's listener types (the SDK itself can't be had). One interface per
 * name the app's files use; where the files hand one listener on under two names (a registry slot
 * and its users), the second name extends the first. Methods that callers name in two forms are
 * default methods, so either form can be implemented and the SDK stand-in calls both.
 */
package com.didi.unifylogin.listener;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.login.listener.model.ActivityInfo;

import java.util.List;
import java.util.Locale;

public final class LoginListeners {

    private LoginListeners() {
    }

    /** A screen flow that ends on an activity, or is cancelled. */
    public interface ActivityListener {
        default void onSuccess(Activity activity) {
        }

        default void onCancel() {
        }
    }

    public interface LoginListener {
        default void onSuccess() {
        }

        default void onSuccess(Activity activity, String token) {
            onSuccess();
        }

        default void onCancel() {
        }

        default void checkPhone(String phone, CheckPhoneCallback callback) {
            callback.onSuccess();
        }
    }

    public interface CheckPhoneCallback {
        void onSuccess();

        void onFailure(String error);
    }

    public interface LoginOutListener {
        default void onSuccess() {
        }
    }

    public interface LoginResultListener extends LoginOutListener {
        default void onSuccess(String token) {
        }

        default void onSuccess(Activity activity, String token) {
            onSuccess(token);
        }

        default void onFail() {
        }

        default void onCancel() {
            onFail();
        }
    }

    public interface BizAuthListener {
        default void onConfirm(String ticket) {
        }

        default void onCancel() {
        }
    }

    public interface LogoutListener extends BizAuthListener, AlertListener {
        default void onSuccess() {
        }
    }

    public interface BizAuthResultListener {
        default void onConfirm(Activity activity, String ticket) {
        }

        default void onCancel() {
        }
    }

    public interface LoginStateListener extends BizAuthResultListener, KickListener {
        default void onStateChanged(boolean loggedIn) {
        }
    }

    public interface TicketRefreshListener {
        void onTicketRefreshed(String ticket);
    }

    public interface PageListener extends TicketRefreshListener {
    }

    public interface WebViewListener {
        void callWebView(ActivityInfo activityInfo);
    }

    public interface SendCodeListener extends WebViewListener {
    }

    public interface SceneListener {
    }

    /** The change-phone result (registry slot "scan"). */
    public interface ScanListener extends ActivityListener {
        default void onSetPhoneFinished(Activity activity) {
            onSuccess(activity);
        }
    }

    /** The set-password result (registry slot "third"). */
    public interface ThirdListener extends ActivityListener {
    }

    /** The cancel-account result (registry slot "onekey"). */
    public interface OneKeyListener extends ActivityListener {
        default void onCancelFinished(Activity activity) {
            onSuccess(activity);
        }
    }

    /** The set-email result (registry slot "upgrade"). */
    public interface UpgradeListener extends ActivityListener {
    }

    /** The verify-code result (registry slot "captcha"). */
    public interface CaptchaListener extends ActivityListener {
    }

    /** The delete-account result as the account screen's listener takes it (registry slot "onekey"). */
    public interface ConfirmListener extends OneKeyListener {
    }

    /** The set-password result as LoginAction takes it; it is held in the registry's "third" slot. */
    public interface SetPasswordListener extends ThirdListener {
    }

    /** The change-phone result as LoginAction takes it ("scan" slot). */
    public interface SetPhoneListener extends ScanListener {
    }

    /** The cancel-account result as LoginAction takes it ("onekey" slot). */
    public interface CancelAccountListener extends OneKeyListener {
    }

    /** The set-email result as LoginAction takes it ("upgrade" slot). */
    public interface SetEmailListener extends UpgradeListener {
    }

    /** The verify-code result as LoginAction takes it ("captcha" slot). */
    public interface VerifyCodeListener extends CaptchaListener {
    }

    public interface ActivityResultListener {
        void onResult(Activity activity);

        void onCancel();
    }

    public interface FaceListener {
        void onFaceResult(int resultCode);
    }

    public interface AuthListener {
        void authenticate(Object params, FaceListener listener);
    }

    public interface VerifyListener {
        default void onVerifyResult(int faceCode) {
        }

        default String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        default String getDeviceId() {
            return null;
        }
    }

    public interface FaceVerifyListener {
        void onResult(int reason);
    }

    /** The sign-in screen's side of an intercepted sign-in; the session task's continuation. */
    public interface InterceptLoginListener extends l_2 {
        void onSuccess();

        void onLoginFailed(int code, String errorMessage);
    }

    public interface PhoneListener {
        default double getLatitude() {
            return 0;
        }

        default double getLongitude() {
            return 0;
        }

        default int getCityId() {
            return -1;
        }
    }

    public interface KickListener {
        default void onPermissionsDenied(Context context, List<String> results) {
        }
    }

    public interface AgreementListener {
        default boolean isEnabled() {
            return false;
        }

        default boolean isAvailable() {
            return false;
        }
    }

    public interface LanguageProvider {
        String getLanguage();
    }

    public interface DataListener<T> {
        void onSuccess(T data);

        void onFail(Exception e);
    }

    public interface CheckTicketListener {
        void onSuccess();

        void onFail(String error);
    }

    public interface WanderListener {
        void onSuccess();

        void onFail(Exception e);
    }

    public interface VerifyPasswordListener {
        void onSuccess();

        void onFail(int code, String error);
    }

    public interface TicketRequestListener {
        void onResult(int errno, String data);

        void onError(Throwable e);
    }

    public interface AlertListener {
    }

    public interface DialogListener {
    }

    public interface ResultListener {
    }

    public interface SwitchListener {
    }

    public interface CancelListener {
    }

    /** Takes a finished sign-in before its screen closes, and tells the listener how it went. */
    public interface LoginInterceptor {
        void interceptLogin(InterceptLoginListener listener);
    }

    public interface AccountListener {
    }

    public interface EmailListener {
    }

    public interface TokenListener {
    }

    public interface BindListener {
    }

    public interface UnbindListener {
    }

    public interface ThirdPartyListener {
    }

    public interface SessionListener {
    }

    // Listener names of the shorter-named callers.

    public interface A {
        void a();

        void a(String str);
    }

    public interface C {
        void onSuccess();

        void a(Throwable e);
    }

    public interface D {
        void a(ActivityInfo activityInfo);
    }

    /** Logout with the activity it ended on. */
    public interface d_2 {
        void a(Activity activity);

        void onCancel();
    }

    public interface j_2 {
        Locale a();

        String d();
    }

    public interface l_2 {
        void onSuccess();
    }

    /** Sign-in result: the activity it ended on and the token. */
    public interface q_2 {
        void a(Activity activity, String token);

        void onCancel();
    }

    /** Logout done. */
    public interface r_2 {
        void onSuccess();
    }

    /** Set-password result. */
    public interface t_2 {
        void a(Activity activity);

        void onCancel();
    }

    public interface u_2<T> {
        void onSuccess(T result);

        void a(Throwable e);
    }

    public interface w {
        void a();

        void onFail(int code, String message);
    }

    /** Change-phone result. */
    public interface y {
        void a(Activity activity);

        void onCancel();
    }

    /** Token changed. */
    public interface z {
        void a(String token);
    }
}
