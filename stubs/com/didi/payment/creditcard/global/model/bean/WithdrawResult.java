/* Part of the pay SDK's card answers (outside code, written from its callers): the answer to a
 * withdraw request. content.code: 100001 a message only, 100002/100003 under way (poll as extend
 * says: maxPollingTimes, pollingFrequency). */
package com.didi.payment.creditcard.global.model.bean;

import java.util.List;

public class WithdrawResult {
    public int errNo;
    public String errMsg;
    public Content content;

    public static class Content {
        public int code;
        public String frontMsg;
        public List<Extend> extend;
    }

    public static class Extend {
        public int maxPollingTimes;
        public int pollingFrequency;
    }
}
