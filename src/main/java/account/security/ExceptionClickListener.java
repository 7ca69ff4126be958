/*
 * Click handler for the button of ForgetPasswordPresenter's status-exception dialog. A click casts
 * the presenter's view to MultiStepView and returns it to step 0.
 */
package account.security;

import android.view.View;

import app.login.ui.view.MultiStepView;

public class ExceptionClickListener implements View.OnClickListener {
    public final ForgetPasswordPresenter exceptionView;

    public ExceptionClickListener(ForgetPasswordPresenter presenter) {
        exceptionView = presenter;
    }

    @Override
    public void onClick(View v) {
        ((MultiStepView) ForgetPasswordPresenter.getToastView(exceptionView)).showStep(0);
    }
}
