// Stand-in for the face SDK's comparison request (outside code): the session it belongs to; its
// fields go to the server as the request's text fields.
package com.didichuxing.diface.biz.bioassay.self.M.compare;

public class CompareParam {
    public String token;
    public String session_id;
    public int bizCode;
}
