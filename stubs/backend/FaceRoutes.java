/*
 * Part of the backend stand-in (the face server can't be had): the face comparison. It is the
 * plain stand-in of the server's comparison: a request of a session that uploads a face picture
 * passes (code 100000, the session answered back); one without a picture or without its session
 * fails, as the real comparison does when it has nothing to compare.
 */
package backend;

import java.util.Map;

public final class FaceRoutes {
    public static final int CODE_PASSED = 100000;
    public static final int CODE_NOT_PASSED = 100001;

    private FaceRoutes() {
    }

    static void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/dd_face_compare2", FaceRoutes::compare);
        routes.put("/dd_face_compare", FaceRoutes::compare);
    }

    static Map<String, Object> compare(StandInServer.Call c) {
        String session = c.param("session_id", "sessionId");
        Object bytes = c.params.get("multipartBytes");
        boolean picture = bytes instanceof Integer && (Integer) bytes > 0;
        if (session == null) {
            return answer(CODE_NOT_PASSED, "no session", null);
        }
        if (!picture) {
            return answer(CODE_NOT_PASSED, "no face picture", session);
        }
        return answer(CODE_PASSED, "passed", session);
    }

    static Map<String, Object> answer(int code, String message, String session) {
        return StandInServer.ok("apiCode", 0, "data", StandInServer.map("code", code, "subCode", 0, "message", message,
                "result", StandInServer.map("session_id", session)));
    }
}
