/*
 * This callback goes to the one-key phone prefetch started by NetworkChangeCallback. It marks the
 * request with the network-change scene and keeps a reference to the callback that created it. Its
 * phone model, error and completion callbacks take no action.
 */
package app.login.state;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

import app.thirdparty.base.onekey.OneKeyPhoneCallback;

public class OneKeyRetryCallback implements OneKeyPhoneCallback {

    public final NetworkChangeCallback owner;

    public OneKeyRetryCallback(NetworkChangeCallback networkCallbackImpl) {
        this.owner = networkCallbackImpl;
    }

    @Override
    public RequestOneKeyScene getScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_NET_CHANGE;
    }

    @Override
    public void onPhoneModel(OneKeyPhoneModel oneKeyPhoneModel) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onComplete() {

    }

}
