/* Part of the third-party pay SDK's WeChat API (outside code, written from its callers
 * VerifyPresenter and the sign flows): the WeChat client: the app's registration, whether WeChat is
 * installed (and new enough to open a business view), the answer's callback, and the steps handed
 * to WeChat (a mini program, a business view). */
package pay.api;

public interface PayService {
    void registerApp(String appId);

    void unregisterApp();

    boolean isInstalled();

    /** Whether WeChat is installed, under the name the sign flows call. */
    default boolean isAppInstalled() {
        return isInstalled();
    }

    boolean isVersionSupported();

    void setCallback(WXPayCallback callback);

    void launchMiniProgram(String miniAppId, int miniProgramType, String path);

    void openMiniProgram(String miniAppId, int miniProgramType, String path);

    boolean openBusinessView(String businessType, String query);
}
