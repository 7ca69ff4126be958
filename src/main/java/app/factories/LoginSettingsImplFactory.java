/*
 * Builds a new LoginSettingsImpl with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import login.api.LoginSettingsImpl;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化LoginSettingsImpl。
 */
public final class LoginSettingsImplFactory implements Callable<LoginSettingsImpl> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public LoginSettingsImpl call() throws Exception {
        return new LoginSettingsImpl();
    }
}
