package app.ui.input;

import k.a.A;

/**
 * 登录可监听的
 */
public class LoginObservables {
    public static final int RESULT_CANCELLED = 0;
    public static final int RESULT_LOGGED_IN = 1;

    public static A<Integer> create() {
        // Each call makes a new LoginSubscriber. It yields 0 when cancelled and 1 when logged in.
        return A.a(new LoginSubscriber()).a(k.a.a.b.b_2.a()).c(k.a.m.b_2.c());
    }
}
