package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.IdentityRequestView;
import account.security.RealNameNoticePresenter;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class RealNameNoticeClickListener implements View.OnClickListener {
    public final  VerifyCodeFragemnt verifyCodeFragment;
    public final FreeDialog dialog;

    public RealNameNoticeClickListener(VerifyCodeFragemnt verifyCodeFragment, FreeDialog dialog) {
        this.verifyCodeFragment = verifyCodeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A new presenter is built on every click, using the fragment's context.
        IdentityRequestView presenter = new RealNameNoticePresenter(verifyCodeFragment,
                                                           VerifyCodeFragemnt.getAttachedContext(verifyCodeFragment));
        // The entered code is cleared before requestIdentity runs, and the dialog is dismissed last.
        verifyCodeFragment.setCode(null);
        presenter.requestIdentity();
        dialog.dismiss();
    }
}
