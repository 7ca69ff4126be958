/*
 * Holds the login flow's callbacks in static slots that any code in the process can read or
 * replace. Most kinds have one slot: its setter overwrites whatever was there, null clears it, and
 * the getter returns the current value or null. Scene, login-state, login-result, page and logout
 * listeners are kept in lock-free queues instead. Several of these can be registered at once and
 * added or removed from any thread through the add and remove methods. Two adapter setters wrap
 * listeners of types t_2 and y into the third and scan slots, and getLanguageProvider builds a
 * provider from the device locale rather than storing one.
 */
package app.login.listener;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LoginListenerRegistry {
    /**
     * Single-slot fields are public and static, so a direct assignment and the matching setter
     * have the same effect; the last write wins, and no per-instance state exists.
     */
    public static LoginListeners.LoginListener loginListener;
    public static LoginListeners.OneKeyListener onekeyListener;
    public static LoginListeners.DialogListener dialogListener;
    public static LoginListeners.ResultListener resultListener;
    public static LoginListeners.VerifyListener verifyListener;
    public static LoginListeners.AuthListener authListener;
    public static LoginListeners.KickListener kickListener;
    public static LoginListeners.CancelListener cancelListener;
    public static LoginListeners.PhoneListener phoneListener;
    public static LoginListeners.AlertListener alertListener;
    public static LoginListeners.LoginInterceptor interceptor;
    /**
     * Each queue keeps insertion order and allows duplicates; ConcurrentLinkedQueue rejects null
     * elements with a NullPointerException, so adding null through the add methods throws.
     */
    public static ConcurrentLinkedQueue<LoginListeners.SceneListener> sceneListeners = new ConcurrentLinkedQueue();
    public static ConcurrentLinkedQueue<LoginListeners.LoginStateListener> loginStateListeners = new ConcurrentLinkedQueue();
    public static ConcurrentLinkedQueue<LoginListeners.LoginResultListener> loginResultListeners = new ConcurrentLinkedQueue();
    public static LoginListeners.UpgradeListener upgradeListener;
    public static LoginListeners.ThirdListener thirdListener;
    public static LoginListeners.SwitchListener switchListener;
    public static LoginListeners.ScanListener scanListener;
    public static ConcurrentLinkedQueue<LoginListeners.PageListener> pageListeners = new ConcurrentLinkedQueue();
    public static LoginListeners.CaptchaListener captchaListener;
    public static LoginListeners.SendCodeListener sendCodeListener;
    public static LoginListeners.AgreementListener agreementListener;
    public static ConcurrentLinkedQueue<LoginListeners.LogoutListener> logoutListeners = new ConcurrentLinkedQueue();

    public static LoginListeners.LoginListener getLoginListener() {
        return loginListener;
    }

    public static void setLoginListener(LoginListeners.LoginListener loginListener) {
        LoginListenerRegistry.loginListener = loginListener;
    }

    public static LoginListeners.OneKeyListener getOnekeyListener() {
        return onekeyListener;
    }

    public static void setOnekeyListener(LoginListeners.OneKeyListener onekeyListener) {
        LoginListenerRegistry.onekeyListener = onekeyListener;
    }

    public static LoginListeners.DialogListener getDialogListener() {
        return dialogListener;
    }

    public static void setDialogListener(LoginListeners.DialogListener dialogListener) {
        LoginListenerRegistry.dialogListener = dialogListener;
    }

    public static LoginListeners.ResultListener getResultListener() {
        return resultListener;
    }

    public static void setResultListener(LoginListeners.ResultListener resultListener) {
        LoginListenerRegistry.resultListener = resultListener;
    }

    public static LoginListeners.VerifyListener getVerifyListener() {
        return verifyListener;
    }

    public static void setVerifyListener(LoginListeners.VerifyListener verifyListener) {
        LoginListenerRegistry.verifyListener = verifyListener;
    }

    public static LoginListeners.AuthListener getAuthListener() {
        return authListener;
    }

    public static void setAuthListener(LoginListeners.AuthListener authListener) {
        LoginListenerRegistry.authListener = authListener;
    }

    public static LoginListeners.KickListener getKickListener() {
        return kickListener;
    }

    public static void setKickListener(LoginListeners.KickListener kickListener) {
        LoginListenerRegistry.kickListener = kickListener;
    }

    public static LoginListeners.CancelListener getCancelListener() {
        return cancelListener;
    }

    public static void setCancelListener(LoginListeners.CancelListener cancelListener) {
        LoginListenerRegistry.cancelListener = cancelListener;
    }

    public static LoginListeners.PhoneListener getPhoneListener() {
        return phoneListener;
    }

    public static void setPhoneListener(LoginListeners.PhoneListener phoneListener) {
        LoginListenerRegistry.phoneListener = phoneListener;
    }

    public static LoginListeners.AlertListener getAlertListener() {
        return alertListener;
    }

    public static void setAlertListener(LoginListeners.AlertListener alertListener) {
        LoginListenerRegistry.alertListener = alertListener;
    }

    public static LoginListeners.LoginInterceptor getInterceptor() {
        return interceptor;
    }

    public static void setInterceptor(LoginListeners.LoginInterceptor interceptor) {
        LoginListenerRegistry.interceptor = interceptor;
    }

    /**
     * Returns the live queue, not a copy, so callers that iterate it get a weakly consistent view
     * and may add or remove entries directly, just as the add and remove methods do.
     */
    public static ConcurrentLinkedQueue<LoginListeners.SceneListener> getSceneListeners() {
        return sceneListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginStateListener> getLoginStateListeners() {
        return loginStateListeners;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LoginResultListener> getLoginResultListeners() {
        return loginResultListeners;
    }

    public static LoginListeners.UpgradeListener getUpgradeListener() {
        return upgradeListener;
    }

    public static void setUpgradeListener(LoginListeners.UpgradeListener upgradeListener) {
        LoginListenerRegistry.upgradeListener = upgradeListener;
    }

    public static LoginListeners.ThirdListener getThirdListener() {
        return thirdListener;
    }

    /**
     * This is also the store used by setSetPasswordListener, so setting a ThirdListener here drops
     * any set-password wrapper.
     */
    public static void setThirdListener(LoginListeners.ThirdListener thirdListener) {
        LoginListenerRegistry.thirdListener = thirdListener;
    }

    /**
     * The set-password result in the form the app's screens hand in (null clears the slot): it
     * takes the set-password slot that the password screens call back.
     */
    public static void setSetPasswordListener(LoginListeners.t_2 listener) {
        // Wraps the listener in a ThirdListener and stores it through setThirdListener: onSuccess
        // forwards the activity to the listener's a method and onCancel forwards unchanged. The
        // slot is shared with setThirdListener, so whichever runs last wins, and getThirdListener
        // then returns the wrapper, not the listener passed in.
        setThirdListener(listener == null ? null : new LoginListeners.ThirdListener() {
            @Override
            public void onSuccess(android.app.Activity activity) {
                listener.a(activity);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /**
     * The change-phone result in the form the app's screens hand in (null clears the slot): it
     * takes the change-phone slot that the phone screens call back.
     */
    public static void setChangePhoneListener(LoginListeners.y listener) {
        // Same pattern on the scan slot: the wrapper forwards onSuccess to a and onCancel to
        // onCancel, replaces any ScanListener set through setScanListener, and a later
        // setScanListener call replaces it in turn; passing null stores null.
        setScanListener(listener == null ? null : new LoginListeners.ScanListener() {
            @Override
            public void onSuccess(android.app.Activity activity) {
                listener.a(activity);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public static LoginListeners.SwitchListener getSwitchListener() {
        return switchListener;
    }

    public static void setSwitchListener(LoginListeners.SwitchListener switchListener) {
        LoginListenerRegistry.switchListener = switchListener;
    }

    public static LoginListeners.ScanListener getScanListener() {
        return scanListener;
    }

    /**
     * This also overwrites a wrapper installed by setChangePhoneListener, since both write this
     * field.
     */
    public static void setScanListener(LoginListeners.ScanListener scanListener) {
        LoginListenerRegistry.scanListener = scanListener;
    }

    public static ConcurrentLinkedQueue<LoginListeners.PageListener> getPageListeners() {
        return pageListeners;
    }

    public static LoginListeners.CaptchaListener getCaptchaListener() {
        return captchaListener;
    }

    public static void setCaptchaListener(LoginListeners.CaptchaListener captchaListener) {
        LoginListenerRegistry.captchaListener = captchaListener;
    }

    public static LoginListeners.SendCodeListener getSendCodeListener() {
        return sendCodeListener;
    }

    public static void setSendCodeListener(LoginListeners.SendCodeListener sendCodeListener) {
        LoginListenerRegistry.sendCodeListener = sendCodeListener;
    }

    /** The language the pages are shown in: the device's (e.g. "zh-cn"). */
    public static LoginListeners.LanguageProvider getLanguageProvider() {
        // Builds a new lambda on every call and reads the default locale only when the provider is
        // invoked, so a locale change after this returns is still picked up. Locale zh_CN gives
        // the tag zh-CN, lowered to zh-cn; lowering with Locale.ROOT keeps the result the same
        // whatever the device language, such as Turkish, would do to letter case.
        return () -> java.util.Locale.getDefault().toLanguageTag().toLowerCase(java.util.Locale.ROOT);
    }

    public static LoginListeners.AgreementListener getAgreementListener() {
        return agreementListener;
    }

    public static void setAgreementListener(LoginListeners.AgreementListener agreementListener) {
        LoginListenerRegistry.agreementListener = agreementListener;
    }

    public static ConcurrentLinkedQueue<LoginListeners.LogoutListener> getLogoutListeners() {
        return logoutListeners;
    }

    /**
     * Appends even if the same listener is already queued, so adding it twice stores it twice.
     */
    public static void addLoginResultListener(LoginListeners.LoginResultListener listener) {
        loginResultListeners.add(listener);
    }

    /**
     * Removes one matching entry, compared with equals; if the listener was added twice, one copy
     * stays, and removing an absent listener does nothing.
     */
    public static void removeLoginResultListener(LoginListeners.LoginResultListener listener) {
        loginResultListeners.remove(listener);
    }

    /**
     * Same queue rules as the login-result pair: duplicates are kept and each remove drops one
     * entry.
     */
    public static void addLoginStateListener(LoginListeners.LoginStateListener stateListener) {
        loginStateListeners.add(stateListener);
    }

    public static void removeLoginStateListener(LoginListeners.LoginStateListener stateListener) {
        loginStateListeners.remove(stateListener);
    }

    public static void addSceneListener(LoginListeners.SceneListener sceneListener) {
        sceneListeners.add(sceneListener);
    }

    public static void removeSceneListener(LoginListeners.SceneListener sceneListener) {
        sceneListeners.remove(sceneListener);
    }

    public static void addPageListener(LoginListeners.PageListener pageListener) {
        pageListeners.add(pageListener);
    }

    public static void removePageListener(LoginListeners.PageListener pageListener) {
        pageListeners.remove(pageListener);
    }

    public static void addLogoutListener(LoginListeners.LogoutListener logoutListener) {
        logoutListeners.add(logoutListener);
    }

    public static void removeLogoutListener(LoginListeners.LogoutListener logoutListener) {
        logoutListeners.remove(logoutListener);
    }
}
