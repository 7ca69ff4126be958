/*
 * The signed-in account under the name some callers import: the app's LoginManager.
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
