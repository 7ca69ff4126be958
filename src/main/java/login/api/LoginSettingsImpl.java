/*
 * Stores login screen configuration by forwarding each setter to static LoginConfig, HostConfig,
 * EventTracker or the app-level LoginListenerRegistry, so values are process-wide and shared by
 * every instance. Text setters ignore empty strings and resource or color setters ignore -1,
 * leaving the earlier value in place. Several setters write the same LoginConfig field, so call
 * order decides which value the screens see. The static helpers set global switches that the
 * LoginSettings interface does not expose. The class is registered for that interface through
 * @AutoRegister.
 */
package login.api;

import androidx.annotation.StringRes;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.listener.LoginListeners;

import app.factories.annotation.AutoRegister;
import app.util5.StringUtils;
import app.login.net.HostConfig;
import app.login.listener.LoginListenerRegistry;
import app.login.state.EventTracker;

import java.util.List;
import java.util.Map;

@AutoRegister(LoginSettings.class)
public class LoginSettingsImpl implements LoginSettings {

    /**
     * Legacy style codes read only by setStyle, which maps them to theme resources rather than
     * passing them on directly.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_GRADIENT = 2;

    public static void addGlobalListener(LoginBranding branding) {
        LoginConfig.setBranding(branding);
    }

    public static void setCacheEnabled(boolean cacheEnabled) {
        LoginConfig.setCacheEnabled(cacheEnabled);
    }

    public static void setLogEnabled(boolean logEnabled) {
        LoginConfig.setLogEnabled(logEnabled);
    }

    public static void setTestMode(boolean isTest) {
        LoginConfig.setTestMode(isTest);
    }

    @Override
    public void setDefaultAccount(String account, String cc, int ccIndex) {
        if (!StringUtils.isEmpty(account)) {
            // The account writes the same primary text field as setButtonText, and cc writes the
            // same secondary text field as setFooterText and setTitleRes, so a later call to any
            // of these overwrites it.
            LoginConfig.setPrimaryText(account);
        }
        if (!StringUtils.isEmpty(cc)) {
            LoginConfig.setSecondaryText(cc);
        }
        if (ccIndex != -1) {
            LoginConfig.setCountryIndex(ccIndex);
        }
    }

    @Override
    public void setSubtitleRes(int subtitleRes) {
        // -1 means no resource; setSubtitleWithColor writes the same subtitle resource.
        if (subtitleRes != -1) {
            LoginConfig.setSubtitleRes(subtitleRes);
        }
    }

    @Override
    public void setThemeColor(int colorRes) {
        if (colorRes != -1) {
            LoginConfig.setThemeColor(colorRes);
        }
    }

    @Override
    public void setSloganText(String text) {
        if (!StringUtils.isEmpty(text)) {
            LoginConfig.setSloganText(text);
        }
    }

    @Override
    public void setHint(String text) {
        if (!StringUtils.isEmpty(text)) {
            LoginConfig.setHintText(text);
        }
    }

    @Override
    public void setButtonText(String text) {
        if (!StringUtils.isEmpty(text)) {
            // Shares the primary text field with the account argument of setDefaultAccount.
            LoginConfig.setPrimaryText(text);
        }
    }

    @Override
    public void setFooterText(String text) {
        if (!StringUtils.isEmpty(text)) {
            // Shares the secondary text field with the cc argument of setDefaultAccount and the
            // default text of setTitleRes.
            LoginConfig.setSecondaryText(text);
        }
    }

    @Override
    public void setShowPrivacy(boolean isShow) {
        LoginConfig.setShowPrivacy(isShow);
    }

    @Override
    public void setShowHeader(boolean isShow) {
        LoginConfig.setShowHeader(isShow);
    }

    @Override
    public void setShowLogo(boolean isShow) {
        LoginConfig.setShowLogo(isShow);
    }

    @Override
    public void setEnableGuest(boolean isShow) {
        LoginConfig.setEnableGuest(isShow);
    }

    @Override
    public void setShowClose(boolean isShow) {
        LoginConfig.setShowClose(isShow);
    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        LoginConfig.setAutoLogin(autoLogin);
    }

    @Override
    public void setEnableEmail(boolean enableEmail) {
        LoginConfig.setEnableEmail(enableEmail);
    }

    @Override
    public void setEnableThirdParty(boolean enable) {
        LoginConfig.setEnableThirdParty(enable);
    }

    @Override
    public void setShowRegister(boolean showReg) {
        LoginConfig.setShowRegister(showReg);
    }  @Override
    public void setEnableSafeMode(boolean enableSafeMode) {
        LoginConfig.setEnableSafeMode(enableSafeMode);
    }

    @Override
    public void setSubtitle(String title, String subHint, int colorRes) {
        if (!StringUtils.isEmpty(title)) {
            LoginConfig.setSloganText(title);
        }
        if (!StringUtils.isEmpty(subHint)) {
            LoginConfig.setHintText(subHint);
        }

        if (colorRes != -1) {
            LoginConfig.setSubtitleColor(colorRes);
        }
    }

    @Override
    public void setShowAgreement(boolean showSelect) {
        LoginConfig.setShowAgreement(showSelect);
    }

    @Override
    public void setAppSecret(String secret) {
        HostConfig.setOnlineHost(secret);
    }

    @Override
    public void setEnableSms(boolean enable) {
        LoginConfig.setEnableSms(enable);
    }

    @Override
    public void setStyle(int style) {
        // Negative codes leave the brand type unchanged. For example, 1 gives LoginStyleOrange and
        // 2 gives LoginStyleGeradualOrange, while 0 or any other code such as 5 falls to
        // OneLoginStyle through the default branch; the chosen resource is passed to setBrandType.
        if (style > -1) {
            switch (style) {
                case MODE_ALT:
                    setBrandType(R.style.LoginStyleOrange);
                    break;
                case MODE_GRADIENT:
                    setBrandType(R.style.LoginStyleGeradualOrange);
                    break;
                case MODE_DEFAULT:
                default:
                    setBrandType(R.style.OneLoginStyle);
                    break;
            }
        }
    }

    @Override
    public void setButtonTextRes(int subtitleRes) {
        if (subtitleRes != -1) {
            LoginConfig.setButtonTextRes(subtitleRes);
        }
    }

    @Override
    public void setEnableAutoFill(boolean autoFill) {
        LoginConfig.setEnableAutoFill(autoFill);
    }

    @Override
    public void setLogoRes(int logoRes) {
        LoginConfig.setLogoRes(logoRes);
    }

    @Override
    public void setShowOtherLogin(boolean show) {
        LoginConfig.setShowOtherLogin(show);
    }

    @Override
    public void setMaxCount(int count) {
        LoginConfig.setMaxCount(count);
    }

    @Override
    public void setTitleRes(@StringRes int titleRes, String subtitleDefault, int colorRes) {
        // The default text is stored in the secondary text field, which is shared with
        // setFooterText and the cc argument of setDefaultAccount.
        if (titleRes != -1) {
            LoginConfig.setTitleRes(titleRes);
        }
        if (!StringUtils.isEmpty(subtitleDefault)) {
            LoginConfig.setSecondaryText(subtitleDefault);
        }
        if (colorRes != -1) {
            LoginConfig.setTitleColor(colorRes);
        }
    }

    @Override
    public void setShowForgotPwd(boolean isShow) {
        LoginConfig.setShowForgotPwd(isShow);
    }

    @Override
    public void setSubtitleWithColor(int titleRes, String subHint, int colorRes) {

        // Writes the same subtitle resource as setSubtitleRes and the same hint and color fields
        // as setSubtitle.
        if (titleRes != -1) {
            LoginConfig.setSubtitleRes(titleRes);
        }
        if (!StringUtils.isEmpty(subHint)) {
            LoginConfig.setHintText(subHint);
        }
        if (colorRes != -1) {
            LoginConfig.setSubtitleColor(colorRes);
        }
    }

    @Override
    public void registerLogoutListener(LoginListeners.LogoutListener listener) {
        // Both listener setters store into the app-level LoginListenerRegistry, not into the
        // login.api interface of the same name.
        LoginListenerRegistry.setAlertListener(listener);
    }

    @Override
    public void registerLoginStateListener(LoginListeners.LoginStateListener listener) {
        LoginListenerRegistry.setKickListener(listener);
    }

    @Override
    public void setHostUrl(String url) {
        HostConfig.setQaHost(url);
    }

    @Override
    public void setBrandType(int themeType) {
        // Expects a style resource id, such as those setStyle passes, not one of the MODE_ codes.
        LoginConfig.setBrandType(themeType);
    }

    @Override
    public void setShowBack(boolean isShow) {
        LoginConfig.setShowBack(isShow);
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        LoginConfig.setDebugMode(isDebug);
    }

    @Override
    public void setAllowedCountries(List<String> allowedCountries) {
        LoginConfig.setAllowedCountries(allowedCountries);
    }

    @Override
    public void setTrackParams(Map<String, Object> params) {
        // A null map is skipped, so earlier tracking parameters are not replaced.
        if (params != null) {
            EventTracker.setTrackParams(params);
        }
    }

    @Override
    public void setAppKey(String key) {
        HostConfig.setPreHost(key);
    }
}
