/* Part of the pay SDK's card answers (outside code, written from its callers): a withdraw poll.
 * content.code: 100001 withdrawn (verify now), 100003 a final message, others still under way. */
package com.didi.payment.creditcard.global.model.bean;

public class WithdrawPollResult {
    public int errNo;
    public String errMsg;
    public Content content;

    public static class Content {
        public int code;
        public String frontMsg;
    }
}
