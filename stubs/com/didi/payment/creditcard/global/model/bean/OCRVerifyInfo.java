/*
 * Stand-in for the card SDK's answer to an OCR check of a scanned card (outside code that no
 * registry serves): the fields that its callers read and fill, as the answer's JSON names them.
 */
package com.didi.payment.creditcard.global.model.bean;

import java.util.List;

public class OCRVerifyInfo {
    public int errNo;
    public String errMsg;
    /** What the user may do next, in button order. */
    public List<ActionInfo> action;

    public static class ActionInfo {
        public String title;
        /** 0 confirms the scanned card, 1 and 2 cancel. */
        public int method;
    }
}
