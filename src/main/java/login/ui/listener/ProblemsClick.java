/*
 * Handler for the problems entry: it sends a tracking event and then asks the presenter to show
 * the problems view.
 */
package login.ui.listener;

import android.view.View;

import app.login.flow.view.CellView;
import app.login.state.EventTracker;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

public class ProblemsClick implements View.OnClickListener{

    public final AbsLoginHomeFragment fragment;

    public ProblemsClick(AbsLoginHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Here the event is sent before the presenter call, and fragment.presenter must be a CellView
     * for the cast to succeed.
     */
    @Override
    public void onClick(View v) {
        new EventTracker("pub_problems_encountered_ck").send();
        ((CellView) fragment.presenter).showProblems();
    }
}
