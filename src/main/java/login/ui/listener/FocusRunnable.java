/*
 * Runnable that focuses a view and then shows the soft input for it, so it can be posted to run
 * later.
 */
package login.ui.listener;

import android.view.View;

import app.login.state.FaceVerifier;

import com.didi.unifylogin.base.view.AbsLoginBaseFragment;

public class FocusRunnable implements Runnable{
    public final AbsLoginBaseFragment fragment;
    public final View view;

    public FocusRunnable(AbsLoginBaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // Focus is requested first so the input is shown for the view that now holds focus.
        view.requestFocus();
        FaceVerifier.showInput(fragment.context, view);
    }
}
