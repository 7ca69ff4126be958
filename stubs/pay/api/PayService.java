/* Part of the third-party pay SDK's WeChat API (outside code, written from its callers): the WeChat
 * client, which the app's own pay.wechat.WxPayClient implements: the app's registration, whether
 * WeChat is installed and new enough for a step, the steps handed to WeChat (app pay, HK pay, sign
 * pages, a business view, a mini program) and the callback that hears WeChat's answer. The sign
 * flows, the verify page and the cashier's WeChat methods call some steps under other names; those
 * hand on to the client's. */
package pay.api;

import java.util.HashMap;

public interface PayService {
    void pay(HashMap<String, Object> params);

    boolean isWxInstalled();

    boolean isPaySupported();

    boolean isPayReady();

    boolean isHkPaySupported();

    boolean isSignSupported();

    void registerApp(String appId);

    void unregisterApp();

    void payHk(HashMap<String, Object> params);

    void sign(String signUrl);

    void signWithEntrust(String signUrl);

    void verify(String outOrderId, int pay, String callbackUrl);

    void openBusinessView(String businessType, String query);

    void launchMiniProgram(String miniAppId, int miniProgramType, String path);

    void setCallback(WXPayCallback callback);

    void clearCallback();

    default boolean isInstalled() {
        return isWxInstalled();
    }

    default boolean isAppInstalled() {
        return isWxInstalled();
    }

    /** WeChat new enough for the client's steps: the version check its business view makes. */
    default boolean isVersionSupported() {
        return isPaySupported();
    }

    default boolean isSupportPay() {
        return isPaySupported();
    }

    default void openMiniProgram(String miniAppId, int miniProgramType, String path) {
        launchMiniProgram(miniAppId, miniProgramType, path);
    }

    /** The pay-score page: a business view of that type with the signed order as its query. */
    default void startWxscorePay(String businessType, String query) {
        openBusinessView(businessType, query);
    }

    default void setPayCallback(WXPayCallback callback) {
        setCallback(callback);
    }

    default void removePayCallback() {
        clearCallback();
    }
}
