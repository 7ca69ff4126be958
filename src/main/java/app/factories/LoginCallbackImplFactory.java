/*
 * Builds a new LoginCallbackImpl with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import app.login.LoginCallbackImpl;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化LoginCallbackImpl。
 */
public final class LoginCallbackImplFactory implements Callable<LoginCallbackImpl> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public LoginCallbackImpl call() throws Exception {
        return new LoginCallbackImpl();
    }
}
