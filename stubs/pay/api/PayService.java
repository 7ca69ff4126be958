/* Part of the third-party pay SDK's WeChat API (outside code, written from its caller
 * VerifyPresenter): the WeChat client as the sign flow uses it. */
package pay.api;

public interface PayService {
    void registerApp(String appId);

    boolean isInstalled();

    void setCallback(WXPayCallback callback);

    void launchMiniProgram(String miniAppId, int miniProgramType, String path);

    void openMiniProgram(String miniAppId, int miniProgramType, String path);
}
