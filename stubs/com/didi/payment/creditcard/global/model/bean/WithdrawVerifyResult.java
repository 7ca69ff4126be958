/* Part of the pay SDK's card answers (outside code, written from its callers): the answer to a
 * small-amount verification. content.code: 100001 verified, 100002/100003 nothing to verify,
 * 100004 wrong (frontMsg says why, extraInfo is the help page). */
package com.didi.payment.creditcard.global.model.bean;

public class WithdrawVerifyResult {
    public int errNo;
    public String errMsg;
    public Content content;
    public String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public static class Content {
        public int code;
        public String frontMsg;
    }
}
