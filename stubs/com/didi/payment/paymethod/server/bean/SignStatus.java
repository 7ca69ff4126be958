/* Part of the pay SDK's sign answers (outside code, written from its callers): the sign status
 * answer (a poll or the sign info), read by Gson; errNo 101 asks the page to show errMsg and close. */
package com.didi.payment.paymethod.server.bean;

public class SignStatus {
    public int errNo;
    public String errMsg;
}
