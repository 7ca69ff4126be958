/*
 * Forwards each log message from the third-party SDK callback to LoginLogger unchanged.
 */
package login.api;

import app.login.state.LoginLogger;
import app.sdk.thirdparty.api.LogCallback;

public class LogCallbackAdapter implements LogCallback {

    public final LoginComponent loginComponent;

    public LogCallbackAdapter(LoginComponent loginComponent) {
        this.loginComponent = loginComponent;
    }

    @Override
    public void log(String log) {
        LoginLogger.log(log);
    }

}
