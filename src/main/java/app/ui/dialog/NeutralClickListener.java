/*
 * Click handler that dismisses its dialog first, then passes the clicked view to the dialog's
 * neutral listener when one is set.
 */
package app.ui.dialog;

import android.view.View;

import com.didichuxing.cube.widget.dialog.BaseDialogFragment;

public class NeutralClickListener implements View.OnClickListener {

    public final BaseDialogFragment dialog;

    public NeutralClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener is skipped, so the button still closes the dialog.
        if (BaseDialogFragment.getNeutralListener(dialog) != null) {
            BaseDialogFragment.getNeutralListener(dialog).onClick(v);
        }
    }
}
