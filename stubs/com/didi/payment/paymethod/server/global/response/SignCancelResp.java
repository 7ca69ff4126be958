/* Part of the stand-in global payment API (outside code): the cancel-sign answer, read by Gson. */
package com.didi.payment.paymethod.server.global.response;

public class SignCancelResp {
    public int errNo;
    public String errMsg;
    /** The hint to show after a cancel (the field's name as the server spells it). */
    public String hingMsg;
}
