/*
 * Other-number button on the one-key login page: it tracks the click, then asks the presenter to
 * switch to logging in with another number.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.OneKeyLoginFragment;

public class OneKeyOtherNumberClick implements View.OnClickListener {
    public final OneKeyLoginFragment fragment;
    public OneKeyOtherNumberClick(final OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        new EventTracker("pub_passport_app_login_other_number_ck").send();
        fragment.presenter.useOtherNumber();
    }
}
