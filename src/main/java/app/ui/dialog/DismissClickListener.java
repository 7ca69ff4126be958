/*
 * Click handler that only dismisses the dialog it was built with, notifying no other listener.
 */
package app.ui.dialog;

import android.view.View;

import com.didichuxing.cube.widget.dialog.BaseDialogFragment;

public class DismissClickListener implements View.OnClickListener {

    public final BaseDialogFragment dialog;

    public DismissClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
