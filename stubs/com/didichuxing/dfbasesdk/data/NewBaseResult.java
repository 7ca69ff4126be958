/* Stand-in for the face SDK's answer envelope (outside code): the gateway's apiCode and apiMsg
 * (200 when the request reached the face server), and in data the face server's code, message
 * and result. */
package com.didichuxing.dfbasesdk.data;

public class NewBaseResult<T> {
    public static final int API_SUCCESS = 200;

    public int apiCode;
    public String apiMsg;
    public Data<T> data;

    public static class Data<T> extends BaseInnerResult {
        public T result;
    }
}
