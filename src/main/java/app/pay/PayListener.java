/*
 * Outcome callbacks for a payment started through WxPayLauncher, for either Alipay or WeChat.
 */
package app.pay;

public interface PayListener {
    void onCancel();

    void onError(int code, String message);

    void onSuccess();

    void onWxNotInstalled();

    void onWxNotSupported();
}
