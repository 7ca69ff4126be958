/*
 * Defers login setup: when run, for example on an executor, it calls init on the LoginManager
 * singleton with the context captured at construction.
 */
package login.api;

import android.content.Context;

public class LoginInitTask implements Runnable {

    public final LoginComponent loginComponent;
    public final Context context;

    public LoginInitTask(LoginComponent component, Context context) {
        loginComponent = component;
        this.context = context;
    }

    @Override
    public void run() {
        LoginManager.getInstance().init(context);
    }

}
