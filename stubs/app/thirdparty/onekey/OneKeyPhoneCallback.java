/*
 * Stand-in for the carrier one-key SDK's phone callback (carrier sign-in can't be had).
 */
package app.thirdparty.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

public interface OneKeyPhoneCallback {
    void onPhoneModel(OneKeyPhoneModel model);

    void onError(String message);
}
