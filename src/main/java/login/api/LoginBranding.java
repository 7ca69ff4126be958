/*
 * Default sign-in texts for the app to subclass: every method returns null or 0, and some pass
 * through to another, so overriding a base method also changes those that call it.
 */
package login.api;

import android.content.Context;

/**
 * The texts and logo of the sign-in screens that the app may brand (LoginSettings
 * addGlobalListener); each returns the screen's own default (null or 0) unless overridden.
 */
public class LoginBranding {

    /** A confirm dialog's texts. */
    public static class DialogInfo {
        /**
         * All fields start null; getResetPwdDialog returns null unless overridden, so no
         * DialogInfo exists by default.
         */
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
    }

    public int getLogoResId(Context context) {
        return 0;
    }

    /**
     * Passes through, so overriding getLogoResId alone changes both, while overriding getLogoId
     * alone leaves getLogoResId at 0.
     */
    public int getLogoId(Context context) {
        return getLogoResId(context);
    }

    public String getTitle(Context context) {
        return null;
    }

    public String getSubtitle(Context context) {
        return null;
    }

    public String getSlogan(Context context) {
        return null;
    }

    public String getTagline(Context context) {
        return null;
    }

    /**
     * The new and old titles both follow getTitle, and the new and old subtitles follow
     * getSubtitle, until a subclass overrides one of them on its own.
     */
    public String getNewTitle(Context context) {
        return getTitle(context);
    }

    public String getNewSubTitle(Context context) {
        return getSubtitle(context);
    }

    public String getOldTitle(Context context) {
        return getTitle(context);
    }

    public String getOldSubTitle(Context context) {
        return getSubtitle(context);
    }

    public String getBannerTitle(Context context) {
        return null;
    }

    public String getBannerSubTitle(Context context) {
        return null;
    }

    /**
     * LoginConfig.attach reads this into its shared agreement text.
     */
    public String getAgreementText(Context context) {
        return null;
    }

    public DialogInfo getResetPwdDialog(Context context) {
        return null;
    }

    public String getSetPwdSubTitle(Context context) {
        return null;
    }

    public String getThirdPartySetTitle(Context context) {
        return null;
    }

    public String getBodyText(Context context) {
        return null;
    }

    public String getOldPhone(Context context) {
        return null;
    }

    public String getTitleText(Context context) {
        return null;
    }

    public String getToastText(Context context) {
        return null;
    }
}
