/*
 * Stand-in for the carrier one-key SDK's phone callback (carrier sign-in can't be had): the
 * members its implementers in the app's recommend flow write.
 */
package app.thirdparty.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

public interface OneKeyPhoneCallback {
    void onPhoneModel(OneKeyPhoneModel model);

    void onPhoneError(String message);

    /** What the number is asked for. */
    RequestOneKeyScene getScene();

    /** The request is over, with or without a number. */
    void onPhoneFinished();
}
