/* Part of the card SDK's model (outside code): a bind's state as polled (1 bound, 2 failed, 0 and
 * others still waiting) with the text to show. */
package com.didi.payment.creditcard.china.model.bean;

public class PollResult {

    public int errNo;
    public String errMsg;
    public int status;
    public String hintMsg;
}
