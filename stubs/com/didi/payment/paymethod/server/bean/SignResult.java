/* Part of the pay-method SDK's model (outside code, written from its callers): the server's answer
 * to a sign (bind) request: a page to open, a 3-D Secure check, or how to poll for the result. */
package com.didi.payment.paymethod.server.bean;

public class SignResult {

    public int errNo;
    public String errMsg;
    public String signUrl;
    public String signParam;
    public String backUrl;
    public String cancelUrl;
    /** A channel app's own sign address, and where to get the app when it is not installed. */
    public String newSignUrl;
    public String downLoadUrl;
    public String check3DHtml;
    public int pollingTimes;
    public int pollingFrequency;
    /** The card the sign is for (global card add: what the poll asks about and the page returns). */
    public String cardIndex;
    /** A refusal the user is to confirm (errNo 100010): the dialog's title and buttons. */
    public String dialogTitle;
    public String dialogConfirmBtn;
    public String dialogCancelBtn;
}
