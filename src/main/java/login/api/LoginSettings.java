/*
 * Declares setters that configure the login screens: texts and resources, colors, visibility of
 * buttons and entries, enabled login methods, host values, tracking parameters and listeners. In
 * LoginSettingsImpl, -1 for a resource or color and an empty string for text leave the current
 * value unchanged. Several setters there write the same stored field, so the last call wins.
 */
package login.api;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.Map;

public interface LoginSettings {

    /**
     * In LoginSettingsImpl the text is ignored when empty, and it shares its stored field with the
     * title argument of setSubtitle.
     */
    @Deprecated
    void setSloganText(String text);

    /**
     * 设置页面微标
     */
    void setShowLogo(boolean isShow);

    /**
     * 设置返回按钮
     */
    void setShowBack(boolean isShow);

    /**
     * 设置页面标题，支持文案预设
     */
    void setTitleRes(@StringRes int titleRes, String title, int titleColor);

    /**
     * 设置背景模式
     */
    @Deprecated
    void setStyle(int style);
    /**
     * 设置背景模式
     */
    void setBrandType(int brandType);

    void setAppKey(String appKey);

    /**
     * 页脚提示语
     */
    @Deprecated
    void setFooterText(String footer);

    void setAppSecret(String secret);

    /**
     * 设置提示语
     */
    void setSubtitle(String content, String hint, int color);

    /**
     * 设置副标题
     */
    void setSubtitleWithColor(@StringRes int titleRes, String title, int titleColor);

    /**
     * 设置副标题
     */
    void setSubtitleRes(@StringRes int titleRes);

    /**
     * 设置主题色
     */
    void setThemeColor(@ColorRes int colorRes);

    /**
     * 设置隐私政策按钮是否显示
     */
    void setShowPrivacy(boolean isShow);

    void setHostUrl(String url);

    /**
     * 设置可用区号
     */
    void setAllowedCountries(List<String> allowedCountries);

    /**
     * LoginSettingsImpl ignores a null map rather than clearing earlier parameters.
     */
    void setTrackParams(Map<String, Object> params);

    /**
     * 设置登录框按钮文案
     */
    @Deprecated
    void setButtonText(String btnText);

    /**
     * 设置登录框按钮文案
     */
    void setButtonTextRes(@StringRes int btnTextRes);

    /**
     * 设置游客体验入口是否显示
     */
    void setEnableGuest(boolean enableGuest);

    /**
     * 设置第三方登录入口是否显示
     */
    void setEnableThirdParty(boolean enableThirdParty);

    void setMaxCount(int maxCount);

    /**
     * In LoginSettingsImpl an empty account or cc is skipped, and a ccIndex of -1 leaves the
     * country index unchanged.
     */
    void setDefaultAccount(String defaultCount, String cc, int ccIndex);

    /**
     * Sets only a LoginConfig debug flag; the static setLogEnabled in LoginSettingsImpl is a
     * separate switch.
     */
    void setDebugMode (boolean logEnabled);

    void setEnableSafeMode (boolean enableSafeMode);

    /**
     * 设置是否显示注册按钮
     */
    void setShowRegister(boolean showReg);

    /**
     * 设置是否显示忘记密码按钮
     */
    void setShowForgotPwd(boolean showReg);

    /**
     * 设置输入框提示语
     */
    @Deprecated
    void setHint(String tips);

    /**
     * 设置是否启用SMS 登录方式
     */
    void setEnableSms(boolean enableSms);

    /**
     * 设置是否启用邮箱登录方式
     */
    void setEnableEmail(boolean enableEmail);

    /**
     * 设置是否自动登录
     */
    void setAutoLogin(boolean autoLogin);

    /**
     * 设置是否显示其他登录方式
     */
    void setShowOtherLogin(boolean showOtherLogin);

    /**
     * 设置关闭按钮显示
     */
    void setShowClose(boolean showClose);

    void setEnableAutoFill(boolean autoFill);

    /**
     * 设置顶部头像的显示
     */
    void setShowHeader(boolean showHeader);

    /**
     * 设置Logo图片
     */
    void setLogoRes(int logoRes);

    void setShowAgreement(boolean showAgreement);

    /**
     * 注册登录状态监听
     */
    void registerLoginStateListener(LoginListeners.LoginStateListener listener);

    /**
     * 注册登出回调
     */
    void registerLogoutListener(LoginListeners.LogoutListener listener);
}
