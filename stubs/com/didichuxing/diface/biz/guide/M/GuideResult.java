// Stand-in for the face SDK's guide answer (outside code): the server's code (100000: go on with
// the liveness), its message and what the session is to run: the liveness plan (alivePlan), the
// tracking, security and comparison switches, the cameras to flip, the user's name, the actions
// the FPP plan's liveness asks for (plan_content), and the appeal offered when the face can't be
// checked.
package com.didichuxing.diface.biz.guide.M;

import java.io.Serializable;
import java.util.List;

public class GuideResult implements Serializable {
    /** The session's token the guide was asked with (set by the guide screen). */
    public String token;
    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public int alivePlan;
        public int buried;
        public int secure;
        public int mark;
        public boolean syncOpenCamera;
        public boolean show_guide_page;
        public List<String> flipCameraType;
        public String user_name;
        public String[] highlightKeys;
        public AppealInfo appealInfo;
        public PlanContent plan_content;

        public AppealInfo getAppealInfo() {
            return appealInfo;
        }

        /** The FPP plan's actions, in order (1 blink, 2 open the mouth, 3 shake the head, 4 nod). */
        public static class PlanContent implements Serializable {
            public List<Integer> face_plus_action;
        }

        public static class AppealInfo implements Serializable {
            public String name;
            public String offlineLink;
        }
    }
}
