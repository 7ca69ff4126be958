// Stand-in for the face SDK's appeal parameters (outside code): what an appeal after a failed
// face comparison is filed with. Serialized with Gson as the appeal request's form.
package com.didichuxing.diface.appeal;

public class AppealParam {
    public String appealId;
    public int appealPlan;
    public String h5AppealUrl;
    public int appealState;
    public String token;
    public String name;

    public AppealParam(String appealId, int appealPlan) {
        this.appealId = appealId;
        this.appealPlan = appealPlan;
    }

    public AppealParam(String appealId, int appealPlan, String h5AppealUrl, int appealState) {
        this(appealId, appealPlan);
        this.h5AppealUrl = h5AppealUrl;
        this.appealState = appealState;
    }

    public String getAppealId() {
        return appealId;
    }
}
