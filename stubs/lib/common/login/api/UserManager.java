/*
 * Stand-in for the sign-in SDK's account facade (outside code) under the name some callers import:
 * the app's own login.api.LoginManager.
 */
package lib.common.login.api;

import login.api.LoginManager;

public class UserManager extends LoginManager {
    private UserManager() {
    }

    public static LoginManager getUser() {
        return LoginManager.getInstance();
    }

    public static LoginManager getUserInfo() {
        return LoginManager.getInstance();
    }
}
