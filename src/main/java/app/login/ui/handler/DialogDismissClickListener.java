/*
 * Click handler that closes the given FreeDialog; the verify-code fragment reference is kept
 * alongside the dialog, but onClick uses only the dialog.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class DialogDismissClickListener implements View.OnClickListener {
    public final  VerifyCodeFragemnt verifyCodeFragment;
    /**
     * Dialog to close; set once in the constructor.
     */
    public final FreeDialog dialog;

    public DialogDismissClickListener(VerifyCodeFragemnt verifyCodeFragment, FreeDialog dialog) {
        this.verifyCodeFragment = verifyCodeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
