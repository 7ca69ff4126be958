/* Part of the stand-in global payment API (outside code): the sign status answer, read by Gson. */
package com.didi.payment.paymethod.server.global.response;

public class SignPollingQueryResp {
    public int errNo;
    public String errMsg;
    /** 1 failed, 2 signed, anything else still waiting. */
    public int status;
    public String hintMsg;
}
