/* Part of the card SDK's model (outside code): the server's sign rule answer (field names as sent). */
package com.didi.payment.creditcard.china.model.bean;

public class SignConfig {

    public int errNo;
    public String errMsg;
    public String validator_name;
    public String notice_msg;
    public int ocr_flag;
    public int ocr_verify_flag;
    public String safe_tips;
    public String vendor_type;
    public String top_tips_msg;
}
