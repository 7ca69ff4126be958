/*
 * Runnable that shows the given FreeDialog using the verify-code fragment's fragment manager, read
 * when run executes.
 */
package app.login.ui.handler;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class ShowDialogRunnable implements Runnable {
    public final  VerifyCodeFragemnt verifyCodeFragment;
    public final FreeDialog dialog;

    public ShowDialogRunnable(VerifyCodeFragemnt verifyCodeFragment, FreeDialog dialog) {
        this.verifyCodeFragment = verifyCodeFragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A null tag is passed, so the dialog is added without a lookup tag.
        dialog.show(verifyCodeFragment.getFragmentManager(), null);
    }
}
