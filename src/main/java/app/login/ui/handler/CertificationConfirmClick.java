/*
 * Click listener for the certification confirm button: it asks the presenter to submit the
 * certification, then sends the shared confirm-click tracking event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import com.didi.unifylogin.view.CertificationFragment;

public class CertificationConfirmClick implements View.OnClickListener {

    public final CertificationFragment fragment;

    public CertificationConfirmClick(final CertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        fragment.presenter.submitCertification();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
