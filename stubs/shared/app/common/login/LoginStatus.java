package shared.app.common.login;

/**
 * Stand-in for the sign-in SDK's login state (outside code, a sign-in service): the state a screen
 * records once an account signed in, kept for the process.
 */
public final class LoginStatus {

    private static final LoginStatus INSTANCE = new LoginStatus();

    private volatile boolean loggedIn;

    private LoginStatus() {
    }

    public static LoginStatus getInstance() {
        return INSTANCE;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
