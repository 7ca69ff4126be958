/*
 * Declares registration of login event listeners on top of LoginServiceApi, covering phone,
 * account, email, logout, token change, interception, cancel, bind, unbind, third-party and
 * session events. Only account, cancel, bind, unbind and third-party listeners have a matching
 * remove method here, and release takes no arguments. It shares its simple name with the
 * app.login.listener registry that other files in this package import, which is a different type
 * with static setters.
 */
package login.api;

import app.login.service.LoginServiceApi;

import com.didi.unifylogin.listener.LoginListeners;

public interface LoginListenerRegistry extends LoginServiceApi {

    void addPhoneListener(LoginListeners.PhoneListener scanListener);

    void addAccountListener(LoginListeners.AccountListener loginSuccessedListener);

    void addEmailListener(LoginListeners.EmailListener bindAccountSuccessedListener);

    /**
     * 监听登录登出事件
     *
     * @param loginOutListener
     */
    void addLogoutListener(LoginListeners.LoginOutListener loginOutListener);

    /**
     * addTokenListener 监听token变化
     *
     * @param tokenListener
     */
    void addTokenListener(LoginListeners.TokenListener tokenListener);
    /**
     * 注册登录拦截
     *
     * @param interceptor
     */
    void addLoginInterceptor(LoginListeners.LoginInterceptor interceptor);

    void addCancelListener(LoginListeners.CancelListener listener);

    void addBindListener(LoginListeners.BindListener listener);

    void addUnbindListener(LoginListeners.UnbindListener listener);

    void addThirdPartyListener(LoginListeners.ThirdPartyListener listener);

    /**
     * 注册会话监听器
     *
     * @param listener
     */
    void addSessionListener(LoginListeners.SessionListener listener);

    void release();
    /**
     * 移除监听事件
     *
     * @param listener
     */
    void removeAccountListener(LoginListeners.AccountListener listener);

    void removeCancelListener(LoginListeners.CancelListener listener);

    void removeBindListener(LoginListeners.BindListener listener);

    void removeUnbindListener(LoginListeners.UnbindListener listener);

    void removeThirdPartyListener(LoginListeners.ThirdPartyListener listener);

}
