/*
 * Builds a new LoginActionImpl with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import login.api.LoginActionImpl;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化LoginActionImpl。
 */
public final class LoginActionImplFactory implements Callable<LoginActionImpl> {
    /**
     * Constructor exceptions propagate to the caller.
     */
    @Override
    public LoginActionImpl call() throws Exception {
        return new LoginActionImpl();
    }
}
