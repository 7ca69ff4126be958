/*
 * Click handler that dismisses its dialog first, then passes the clicked view to the dialog's
 * negative listener when one is set.
 */
package app.ui.dialog;

import android.view.View;

import com.didichuxing.cube.widget.dialog.BaseDialogFragment;

public class ConfirmClickListener implements View.OnClickListener {

    public final BaseDialogFragment dialog;

    public ConfirmClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener is skipped, so the button still closes the dialog.
        if (BaseDialogFragment.getNegativeListener(dialog) != null) {
            BaseDialogFragment.getNegativeListener(dialog).onClick(v);
        }
    }
}
