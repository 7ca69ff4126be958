/* Part of the pay SDK's sign answers (outside code, written from its callers): the cancel-sign
 * answer, read by Gson; hingMsg is the hint to show (the field's name as the server spells it). */
package com.didi.payment.paymethod.server.bean;

public class SignCancelResult {
    public int errNo;
    public String errMsg;
    public String hingMsg;
}
