/*
 * Problems-encountered link on the one-key login page: it tracks the click first, then asks the
 * presenter to show the problems view.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.OneKeyLoginFragment;

public class OneKeyProblemClick implements View.OnClickListener {
    public final OneKeyLoginFragment fragment;

    public OneKeyProblemClick(final OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        new EventTracker("pub_problems_encountered_ck").send();
        fragment.presenter.showProblems();
    }
}
