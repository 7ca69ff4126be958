/*
 * Back-button handler for login fragments: it sends a tracking event, hides the soft input for the
 * fragment's input view, and then navigates back.
 */
package login.ui.listener;

import android.view.View;

import app.login.state.EventTracker;
import app.login.state.FaceVerifier;

import com.didi.unifylogin.base.view.AbsLoginBaseFragment;

public class BackButtonClick implements View.OnClickListener{
    public final AbsLoginBaseFragment fragment;

    public BackButtonClick(AbsLoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new EventTracker("pub_p_x_login_back_sw").send();
        // The keyboard is hidden while the fragment and its input view are still current, before
        // goBack moves away.
        FaceVerifier.hideInput(fragment.context, fragment.inputView);
        fragment.goBack();
    }
}
