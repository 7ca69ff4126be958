package login.api;

import com.didi.unifylogin.listener.LoginListeners;

/**
 * What the app hands the sign-in module at its start (LoginInitializer.initLogin): the app id and
 * the provider of the values the sign-in environment asks the app for.
 */
public class LoginParams {
    public int appId;
    public LoginListeners.ContextValueProvider valueProvider;
}
