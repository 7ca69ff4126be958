package app.pay;

/**
 * A WeChat payment's request fields, as WxPayBridge reads them from a page's pay_params.
 */
public class PayParams {
    public String appId;
    public String appKey;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
