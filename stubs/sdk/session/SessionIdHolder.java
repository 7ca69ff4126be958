// Stand-in for the platform library's scan session id holder.
package sdk.session;

public final class SessionIdHolder {
    private static volatile String sessionId;

    private SessionIdHolder() {
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
