/* Part of the pay SDK's card answers (outside code, written from its callers): the withdraw
 * page's state. content.code: 100001 a message only, 100002 ask before withdrawing, 100003
 * the amount can be verified now; frontMsg may hold "****" for the card's last four digits. */
package com.didi.payment.creditcard.global.model.bean;

public class WithdrawPageInfo {
    public int errNo;
    public String errMsg;
    public Content content;

    public static class Content {
        public int code;
        public String frontMsg;
    }
}
