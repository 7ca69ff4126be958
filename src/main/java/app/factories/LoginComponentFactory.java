/*
 * Builds a new LoginComponent with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import login.api.LoginComponent;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化LoginComponent。
 */
public final class LoginComponentFactory implements Callable<LoginComponent> {
    /**
     * Constructor exceptions propagate to the caller.
     */
    @Override
    public LoginComponent call() throws Exception {
        return new LoginComponent();
    }
}
