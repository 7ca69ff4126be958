/*
 * An Android Dialog built with the given theme that keeps a reference to its
 * AgreementDialogFragment and swallows the back key, so the dialog stays on screen.
 */
package app.home.dialog;

import android.app.Dialog;
import android.content.Context;

import com.garmetro.garvilix.widget.AgreementDialogFragment;

public class AgreementDialog extends Dialog {
    public final AgreementDialogFragment fragment;

    public AgreementDialog(AgreementDialogFragment dialogFragment, Context context, int styleRes) {
        super(context, styleRes);
        fragment = dialogFragment;
    }

    /**
     * Because super.onBackPressed() is never called, the default cancel-on-back does not run.
     */
    @Override
    public void onBackPressed() {
        // Back presses do not close this dialog.
    }
}
