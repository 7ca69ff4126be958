package pay.wechat;

/**
 * The answer of a WeChat step as the pay callbacks read it: its code (0 done) and message.
 */
public class WXPayResponse {
    public int errCode;
    public String errStr;
}
