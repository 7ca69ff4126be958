/*
 * Holds every sign-in screen setting in private static fields, so one value is shared by all flows
 * and by every LoginConfig instance. The app writes these values through the static setters and
 * the screens read them through the static getters, several of which read the same field.
 * Instances carry no state of their own: from hands out a new one per flow, and attach copies the
 * branding's agreement text into the shared lawText once one is available. Texts fall back to a
 * default LoginBranding when none was set.
 */
package login.api;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;


import java.util.List;

/**
 * The settings of the sign-in screens: what the app set through LoginSettings (texts, colours,
 * which ways to sign in are shown) and the rules the screens check (password strength, agreement).
 */
public class LoginConfig {
    /**
     * Null until setBranding is called; until then getBranding builds a default LoginBranding on
     * each call.
     */
    private static LoginBranding branding = null;
    private static boolean cacheEnabled = true;
    private static boolean logEnabled = true;
    private static boolean testMode = false;
    private static boolean debugMode = false;
    private static String primaryText = null;
    private static String secondaryText = null;
    private static int titleColor = 0;
    /**
     * Starts at -1, apart from index 0; only setCountryIndex changes it.
     */
    private static int countryIndex = -1;
    private static int subtitleRes = 0;
    private static int themeColor = 0;
    private static String sloganText = null;
    private static String hintText = null;
    private static boolean showPrivacy = true;
    private static boolean showHeader = true;
    private static boolean showLogo = true;
    private static boolean enableGuest = false;
    private static boolean showClose = true;
    private static boolean autoLogin = false;
    private static boolean enableEmail = false;
    private static boolean enableThirdParty = false;
    private static boolean showRegister = false;
    private static boolean enableSafeMode = false;
    private static int subtitleColor = 0;
    private static boolean showAgreement = true;
    private static boolean enableSms = true;
    private static int titleRes = 0;
    private static int buttonTextRes = 0;
    private static boolean enableAutoFill = false;
    private static int logoRes = 0;
    private static boolean showOtherLogin = true;
    /**
     * Starts at 3 and takes whatever int setMaxCount passes.
     */
    private static int maxCount = 3;
    private static boolean showForgotPwd = true;
    private static int brandType = 0;
    private static boolean showBack = true;
    /**
     * setAllowedCountries stores the given list object itself, so later changes the caller makes
     * to that list show here; null is the starting value.
     */
    private static java.util.List<String> allowedCountries = null;
    /**
     * The ids, channels, login types, support types and app ids from here to oneKeyAppId start at
     * -1, and no method of this class assigns them, so their getters return -1.
     */
    private static int primaryId = -1;
    private static int secondaryId = -1;
    private static int primaryChannel = -1;
    private static int secondaryChannel = -1;
    private static int primaryLoginType = -1;
    private static int secondaryLoginType = -1;
    private static int supportType = -1;
    private static int extraSupportType = -1;
    private static int appId = -1;
    private static int extraAppId = -1;
    private static int oneKeyAppId = -1;
    /**
     * These password, role, law and screen flags have no setter in this class; each getter returns
     * the starting value shown, for example isLawCheckedByDefault gives true and isWeakPassword
     * gives false.
     */
    private static boolean weakPassword = false;
    private static boolean strictPassword = false;
    private static boolean passwordEncrypted = false;
    private static boolean unifyPassword = false;
    private static boolean roleSwitchEnabled = false;
    private static boolean noCodeEnabled = false;
    private static boolean lawCheckedByDefault = true;
    private static boolean skipButtonVisible = true;
    private static boolean signupTipEnabled = false;
    private static boolean retrieveHidden = false;
    private static boolean passwordSetState = false;
    private static boolean otherWayDialogEnabled = false;
    private static boolean jumpEnabled = false;
    private static boolean codeLoginEnabled = true;
    /**
     * These texts and URLs start null; of them only lawText is ever assigned, by attach.
     */
    private static String lawText = null;
    private static String lawName = null;
    private static String lawUrl = null;
    private static String privacyName = null;
    private static String serviceUrl = null;
    /**
     * Holds a colour resource id, not a resolved colour, so getLinkColor and getLinkColorResId
     * both give the id and a caller must resolve it through a Context.
     */
    private static int linkColor = android.R.color.holo_blue_dark;
    /**
     * -1 here and below stands for no resource.
     */
    private static int lawNameResId = -1;
    private static int privacyNameResId = -1;

    /**
     * Passing null goes back to the default texts that getBranding builds.
     */
    public static void setBranding(LoginBranding value) {
        branding = value;
    }

    /**
     * Each setter overwrites one shared field at once for every flow; the latest call wins, and
     * only another call changes the value again.
     */
    public static void setCacheEnabled(boolean value) {
        cacheEnabled = value;
    }

    public static void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public static void setTestMode(boolean value) {
        testMode = value;
    }

    public static void setDebugMode(boolean value) {
        debugMode = value;
    }

    public static void setPrimaryText(String value) {
        primaryText = value;
    }

    public static void setSecondaryText(String value) {
        secondaryText = value;
    }

    public static void setTitleColor(int value) {
        titleColor = value;
    }

    /**
     * Passing -1 restores the starting value.
     */
    public static void setCountryIndex(int value) {
        countryIndex = value;
    }

    public static void setSubtitleRes(int value) {
        subtitleRes = value;
    }

    /**
     * Returns what setSubtitleRes stored, 0 until it is called.
     */
    public static int getSubtitleResId() {
        return subtitleRes;
    }

    public static void setThemeColor(int value) {
        themeColor = value;
    }

    public static void setSloganText(String value) {
        sloganText = value;
    }

    public static void setHintText(String value) {
        hintText = value;
    }

    public static void setShowPrivacy(boolean value) {
        showPrivacy = value;
    }

    public static void setShowHeader(boolean value) {
        showHeader = value;
    }

    public static void setShowLogo(boolean value) {
        showLogo = value;
    }

    public static void setEnableGuest(boolean value) {
        enableGuest = value;
    }

    public static void setShowClose(boolean value) {
        showClose = value;
    }

    public static void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public static void setEnableEmail(boolean value) {
        enableEmail = value;
    }

    public static void setEnableThirdParty(boolean value) {
        enableThirdParty = value;
    }

    public static void setShowRegister(boolean value) {
        showRegister = value;
    }

    public static void setEnableSafeMode(boolean value) {
        enableSafeMode = value;
    }

    public static void setSubtitleColor(int value) {
        subtitleColor = value;
    }

    public static void setShowAgreement(boolean value) {
        showAgreement = value;
    }

    public static void setEnableSms(boolean value) {
        enableSms = value;
    }

    public static void setTitleRes(int value) {
        titleRes = value;
    }

    public static void setButtonTextRes(int value) {
        buttonTextRes = value;
    }

    public static void setEnableAutoFill(boolean value) {
        enableAutoFill = value;
    }

    public static void setLogoRes(int value) {
        logoRes = value;
    }

    public static void setShowOtherLogin(boolean value) {
        showOtherLogin = value;
    }

    /**
     * isOtherLoginEnabled, isNewOtherWayEnabled and isOneKeyOtherWayShown all read showOtherLogin,
     * so setShowOtherLogin(false) turns all three off; true by default.
     */
    public static boolean isOtherLoginEnabled() {
        return showOtherLogin;
    }

    public static boolean isNewOtherWayEnabled() {
        return showOtherLogin;
    }

    public static boolean isOneKeyOtherWayShown() {
        return showOtherLogin;
    }

    public static void setMaxCount(int value) {
        maxCount = value;
    }

    public static void setShowForgotPwd(boolean value) {
        showForgotPwd = value;
    }

    public static void setBrandType(int value) {
        brandType = value;
    }

    /**
     * Returns brandType, the value setBrandType stored, 0 until then.
     */
    public static int getThemeResId() {
        return brandType;
    }

    public static void setShowBack(boolean value) {
        showBack = value;
    }

    public static void setAllowedCountries(java.util.List<String> value) {
        allowedCountries = value;
    }

    public static int getPrimaryId() {
        return primaryId;
    }

    public static int getSecondaryId() {
        return secondaryId;
    }

    public static int getPrimaryChannel() {
        return primaryChannel;
    }

    public static int getSecondaryChannel() {
        return secondaryChannel;
    }

    public static int getPrimaryLoginType() {
        return primaryLoginType;
    }

    public static int getSecondaryLoginType() {
        return secondaryLoginType;
    }

    public static int getSupportType() {
        return supportType;
    }

    public static int getExtraSupportType() {
        return extraSupportType;
    }

    public static int getAppId() {
        return appId;
    }

    public static int getExtraAppId() {
        return extraAppId;
    }

    public static int getOneKeyAppId() {
        return oneKeyAppId;
    }

    public static boolean isWeakPassword() {
        return weakPassword;
    }

    public static boolean isStrictPassword() {
        return strictPassword;
    }

    /**
     * isPasswordEncrypted and isEncryptPassword read the same field.
     */
    public static boolean isPasswordEncrypted() {
        return passwordEncrypted;
    }

    public static boolean isEncryptPassword() {
        return passwordEncrypted;
    }

    public static boolean isUnifyPassword() {
        return unifyPassword;
    }

    public static boolean isRoleSwitchEnabled() {
        return roleSwitchEnabled;
    }

    public static boolean isNoCodeEnabled() {
        return noCodeEnabled;
    }

    /**
     * isLawCheckedByDefault, isLawDefaultChecked and isRememberLawChecked all read
     * lawCheckedByDefault, so they always agree.
     */
    public static boolean isLawCheckedByDefault() {
        return lawCheckedByDefault;
    }

    public static boolean isLawDefaultChecked() {
        return lawCheckedByDefault;
    }

    public static boolean isRememberLawChecked() {
        return lawCheckedByDefault;
    }

    public static boolean isSkipButtonVisible() {
        return skipButtonVisible;
    }

    public static boolean isSignupTipEnabled() {
        return signupTipEnabled;
    }

    public static boolean isRetrieveHidden() {
        return retrieveHidden;
    }

    public static boolean isPasswordSetState() {
        return passwordSetState;
    }

    public static boolean isOtherWayDialogEnabled() {
        return otherWayDialogEnabled;
    }

    public static boolean isJumpEnabled() {
        return jumpEnabled;
    }

    public static boolean isCodeLoginEnabled() {
        return codeLoginEnabled;
    }

    /**
     * getLawText and getAgreementText both return lawText, which stays null until attach gets a
     * non-null agreement text from the branding.
     */
    public static String getLawText() {
        return lawText;
    }

    public static String getAgreementText() {
        return lawText;
    }

    public static String getLawName() {
        return lawName;
    }

    public static String getLawUrl() {
        return lawUrl;
    }

    public static String getPrivacyName() {
        return privacyName;
    }

    public static String getServiceUrl() {
        return serviceUrl;
    }

    public static int getLinkColor() {
        return linkColor;
    }

    /**
     * Same value as getLinkColor.
     */
    public static int getLinkColorResId() {
        return linkColor;
    }

    public static int getLawNameResId() {
        return lawNameResId;
    }

    public static int getPrivacyNameResId() {
        return privacyNameResId;
    }

    /** The texts of the screens, from the branding the app set, else the defaults. */
    public static LoginBranding getBranding(FragmentMessenger messenger) {
        // The messenger is not read; with no branding set, each call makes a new LoginBranding
        // whose methods give null or 0, so the screens use their own texts.
        return branding != null ? branding : new LoginBranding();
    }

    /**
     * getTexts and getTextProvider return exactly what getBranding returns.
     */
    public static LoginBranding getTexts(FragmentMessenger messenger) {
        return getBranding(messenger);
    }

    public static LoginBranding getTextProvider(FragmentMessenger messenger) {
        return getBranding(messenger);
    }

    /**
     * Passed straight through from LoginManager's cancel-account texts; nothing is kept here.
     */
    public static List<String> getDeleteAccountTips() {
        return LoginManager.getInstance().getCancelAccountTexts();
    }

    /** The settings as the screen of one flow sees them. */
    public static LoginConfig from(FragmentMessenger messenger) {
        // The messenger is not read and the new instance holds nothing, so every flow sees the
        // same static settings; the instance matters only for attach.
        return new LoginConfig();
    }

    /** Takes the branding's agreement text in for the screen about to show. */
    public void attach(Context context) {
        // Copies only once: a lawText already set is kept. When the branding returns null, lawText
        // stays null and a later attach asks the branding again. With no branding set, nothing
        // changes.
        if (branding != null && lawText == null) {
            lawText = branding.getAgreementText(context);
        }
    }
}
