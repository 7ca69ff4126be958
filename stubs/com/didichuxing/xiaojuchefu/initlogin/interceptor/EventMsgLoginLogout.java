/*
 * Stand-in for the sign-in entrance's event (the entrance library can't be had): posted on the
 * event bus when the account signs in (login true) or out (login false).
 */
package com.didichuxing.xiaojuchefu.initlogin.interceptor;

public class EventMsgLoginLogout {
    public final boolean login;

    public EventMsgLoginLogout(boolean login) {
        this.login = login;
    }
}
