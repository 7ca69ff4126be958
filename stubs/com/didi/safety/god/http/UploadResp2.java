/* Stand-in for the safety SDK's upload answer (outside code): the codes an upload counts as taken
 * beside the gateway's success, a picture taken with fields missing (100002). */
package com.didi.safety.god.http;

public class UploadResp2 {
    public static final int CODE_FIELD_MISS = 100002;

    public static boolean isSuccessCode(int code) {
        return code == CODE_FIELD_MISS;
    }
}
