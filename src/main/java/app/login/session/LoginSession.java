/*
 * Keeps the current login session and a loginEnabled flag in process-wide static fields; the flag
 * starts false and has no accessor here.
 */
package app.login.session;

import app.login.base.model.LoginSessionInfo;

public class LoginSession {
    public static boolean loginEnabled;
    public static LoginSessionInfo currentSession;

    public static LoginSessionInfo getCurrentSession() {
        return currentSession;
    }

    public static void setCurrentSession(LoginSessionInfo session) {
        currentSession = session;
    }

}
