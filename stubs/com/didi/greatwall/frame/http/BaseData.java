// Stand-in for the great-wall SDK's business answer (outside code, by this product's maker): the
// "data" of the security gateway's envelope, read with Gson. code 100000 is success (see
// GreatWallHttp.getResultAction); msg is the server's text.
package com.didi.greatwall.frame.http;

public class BaseData {
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "{code=" + code + ", msg=" + msg + "}";
    }
}
