/*
 * Receives the outcome of a one-key phone request made by OneKeyManager.requestOneKeyPhone for one
 * page and its context. Success and failure each post a task to MainThreadPoster that hides the
 * page's loading state. The task then either switches to the one-key screen or shows a localized
 * error; the phone model and error code are not read here.
 */
package app.login.onekey;

import android.content.Context;

import app.util.MainThreadPoster;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import app.thirdparty.base.onekey.OneKeyPhoneListener;
import login.view.contract.PageView;

public final class OneKeyCallback implements OneKeyPhoneListener {
    @Override
    public void onFinish() {
    }

    @Override
    public RequestOneKeyScene getScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
    }

    @Override
    public void onSuccess(OneKeyPhoneModel model) {
        MainThreadPoster.post(new OneKeySuccessTask(this));
    }

    @Override
    public void onFail(String errorCode) {
        MainThreadPoster.post(new OneKeyErrorTask(this));
    }


    public final PageView presenter;
    public final Context context;

    public OneKeyCallback(PageView presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

}
