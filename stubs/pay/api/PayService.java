/* Part of the pay SDK's third-party layer (outside code, written from its callers): the WeChat
 * service a channel flow uses, on the served WeChat SDK (IWXAPI): the app's registration, whether
 * WeChat is installed and new enough to open a business view, and opening one. */
package pay.api;

public interface PayService {

    boolean registerApp(String appId);

    void unregisterApp();

    boolean isAppInstalled();

    boolean isVersionSupported();

    boolean openBusinessView(String businessType, String query);
}
