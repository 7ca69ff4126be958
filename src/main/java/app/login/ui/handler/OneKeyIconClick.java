/*
 * Click on the one-key login icon: it sends its own tracking event, then switches the presenter to
 * using another number, as the other-number button does.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.OneKeyLoginFragment;

public class OneKeyIconClick implements View.OnClickListener {
    public final OneKeyLoginFragment fragment;

    public OneKeyIconClick(final OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        new EventTracker("pub_pas_one_click_login_icon_ck").send();
        fragment.presenter.useOtherNumber();
    }
}
