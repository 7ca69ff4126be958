/*
 * Login-state contract that SessionHolder loads: whether logged in, and logout.
 */
package app.router;

public interface SessionHandler {

    boolean isLoggedIn();

    void logout();

}
