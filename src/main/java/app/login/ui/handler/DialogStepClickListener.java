/*
 * Click handler that resets the verify-code fragment's dialog presenter to step 0 and then closes
 * the dialog.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class DialogStepClickListener implements View.OnClickListener {
    public final  VerifyCodeFragemnt verifyCodeFragment;
    public final FreeDialog dialog;

    public DialogStepClickListener(VerifyCodeFragemnt verifyCodeFragment, FreeDialog dialog) {
        this.verifyCodeFragment = verifyCodeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The reset happens before dismiss, so the presenter is at step 0 once the dialog closes.
        VerifyCodeFragemnt.getDialogPresenter(verifyCodeFragment).setStep(0);
        dialog.dismiss();
    }
}
