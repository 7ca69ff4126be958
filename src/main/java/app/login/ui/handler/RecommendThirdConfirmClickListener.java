/*
 * On confirm, asks the fragment's presenter to confirm and then records the shared confirm click
 * event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.CellSetView;
import app.login.state.EventTracker;
import com.didi.unifylogin.view.RecommendThirdFragment;

public class RecommendThirdConfirmClickListener implements View.OnClickListener {
    public final RecommendThirdFragment fragment;

    public RecommendThirdConfirmClickListener(RecommendThirdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((CellSetView) RecommendThirdFragment.getPresenter(fragment)).confirm();

        // The cast above throws ClassCastException unless the presenter implements CellSetView,
        // and then no event is sent.
        new EventTracker("pub_login_confirm_ck").send();
    }
}
