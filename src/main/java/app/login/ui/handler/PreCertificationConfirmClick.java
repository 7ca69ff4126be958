/*
 * Confirm button before certification: it asks the presenter to open certification, then records
 * the shared confirm-click event also sent by other login pages.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.PreCertificationFragment;

public class PreCertificationConfirmClick implements View.OnClickListener {
    public final PreCertificationFragment fragment;

    public PreCertificationConfirmClick(final PreCertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        fragment.presenter.openCertification();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
