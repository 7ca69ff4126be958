/*
 * Builds a new LoginInfoImpl with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import app.login.LoginInfoImpl;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化LoginInfoImpl。
 */
public final class LoginInfoImplFactory implements Callable<LoginInfoImpl> {
    /**
     * Constructor exceptions propagate to the caller.
     */
    @Override
    public LoginInfoImpl call() throws Exception {
        return new LoginInfoImpl();
    }
}
