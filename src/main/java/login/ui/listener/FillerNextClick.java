/*
 * Next-button handler for filler fragments: it hides the loading indicator, tells the presenter to
 * advance, and tracks the fragment's own parameters.
 */
package login.ui.listener;

import android.view.View;

import app.login.flow.LoginView;
import app.login.state.EventTracker;

import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;

public class FillerNextClick implements View.OnClickListener{
    public final AbsLoginBaseFillerFragment fragment;

    public FillerNextClick(AbsLoginBaseFillerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The presenter is cast to LoginView, so any other presenter type throws before tracking runs.
     */
    @Override
    public void onClick(View v) {
        fragment.hideLoading();
        ((LoginView) fragment.presenter).advance();
        EventTracker.track(fragment.getTrackParams());
    }
}
