/*
 * The sign-in SDK's facade under the name some callers import: the app's LoginManager.
 */
package com.didi.unifylogin.api;

import login.api.LoginManager;

public class LoginFacade extends LoginManager {
    private LoginFacade() {
    }
}
