/*
 * Presenter for the face sign-in guide page. startFaceVerify hands off to a fresh
 * FaceSignInPresenter on the same view and context, and onOtherWayClick handles the alternative
 * options by index.
 */
package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.FaceGuideView;
import app.login.state.EventTracker;
import app.login.ui.view.PlainNoticeView;

public class FaceGuidePresenter extends LoginFlowPresenter<PlainNoticeView> implements FaceGuideView {
    public FaceGuidePresenter(@NonNull PlainNoticeView plainNoticeView, @NonNull Context context) {
        super(plainNoticeView, context);
    }

    @Override
    public void onOtherWayClick(int index) {
        // Index 1 switches to code login and returns before the tracking event. Index 2 goes back,
        // any other index does nothing, and both of those paths then send the click event.
        if (index == 1) {
            // 切换到验证码登录
            sendScene(LoginScene.SCENE_CODE_LOGIN);
            changeState(LoginState.STATE_CODE);
            return;
        } else if (index == 2) {
            view.goBack();
        }
        new EventTracker("pub_face_login_guide_ck").send();
    }

    @Override
    public void startFaceVerify() {
        new FaceSignInPresenter(view, context).startFaceVerify();
    }
}
