/*
 * The pre-face confirm button: it clears the messenger's extra info, starts the presenter's face
 * verification, then sends the confirm tracking event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.PreFaceFragment;

public class PreFaceNextClick implements View.OnClickListener {
    public final PreFaceFragment fragment;

    public PreFaceNextClick(final PreFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        fragment.messenger.setExtraInfo(null);
        fragment.presenter.startFaceVerify();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
