/*
 * Click handler that dismisses its dialog first, then passes the clicked view to the dialog's
 * positive listener when one is set.
 */
package app.ui.dialog;

import android.view.View;

import com.didichuxing.cube.widget.dialog.BaseDialogFragment;

public class CancelClickListener implements View.OnClickListener {

    public final BaseDialogFragment dialog;

    public CancelClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The listener is looked up after dismissing, so it runs once the dialog is already
        // closing.
        if (BaseDialogFragment.getPositiveListener(dialog) != null) {
            BaseDialogFragment.getPositiveListener(dialog).onClick(v);
        }
    }
}
