// Stand-in for the face SDK's inner answer (outside code): the face server's code and message, the
// "data" object of its answer; answers with more fields extend it.
package com.didichuxing.dfbasesdk.data;

public class BaseInnerResult {
    /** The face server's code for a request it carried out. */
    public static final int CODE_SUCCESS = 100000;

    public int code;
    public String message;
}
