/*
 * Stand-in for the carrier one-key SDK's number request listener (carrier sign-in can't be had).
 */
package app.thirdparty.base.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

public interface OneKeyPhoneListener {
    void onSuccess(OneKeyPhoneModel model);

    void onFail(String errorCode);

    void onFinish();

    RequestOneKeyScene getScene();
}
