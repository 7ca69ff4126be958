package pay.wechat;

/**
 * The answer of a WeChat step as the pay callbacks read it: its code (0 done) and message, and
 * as WxResponseHandler fills it from WeChat's answer, its transaction and the user's open id.
 */
public class WXPayResponse {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
