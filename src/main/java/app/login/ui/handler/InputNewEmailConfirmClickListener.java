/*
 * On confirm, checks the fragment's email: empty text, or text without an @, shows the wrong-email
 * error string; anything else asks the presenter to reset the email and records the confirm click.
 */
package app.login.ui.handler;

import android.view.View;

import app.util5.StringUtils;
import app.login.flow.view.InputNewEmailView;
import app.login.state.EventTracker;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.view.InputNewEmailFragment;

public class InputNewEmailConfirmClickListener implements View.OnClickListener {
    public final InputNewEmailFragment fragment;

    public InputNewEmailConfirmClickListener(InputNewEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the presence of an @ is checked, so "a@" passes; the click event is sent only on
        // the passing branch.
        if (StringUtils.isEmpty(fragment.getEmail()) || !fragment.getEmail().contains("@")) {
            fragment.showError(InputNewEmailFragment.getFragmentContext(fragment).getString(R.string.login_unify_input_right_email));
        } else {
            ((InputNewEmailView) InputNewEmailFragment.getPresenter(fragment)).resetEmail();
            new EventTracker("pub_login_confirm_ck").send();
        }
    }
}
