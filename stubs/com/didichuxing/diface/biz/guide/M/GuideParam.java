// Stand-in for the face SDK's guide request (outside code): the session it belongs to, the
// business' own info and the device report (sent encrypted, see cysaro.guide.http), and the
// request's extra; the fields go to the server as the request's JSON body.
package com.didichuxing.diface.biz.guide.M;

public class GuideParam {
    public String token;
    public String session_id;
    public int bizCode;
    public String bizInfo;
    public String data;
    public String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
