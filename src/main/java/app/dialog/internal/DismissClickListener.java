/*
 * Makes a click on the attached view dismiss the controller's dialog, with no callback or flag of
 * its own.
 */
package app.dialog.internal;

import android.view.View;

import com.didi.sdk.view.dialog.AlertController;

public class DismissClickListener implements View.OnClickListener {
    public final AlertController controller;
    public DismissClickListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        AlertController.getDialog(controller).dismiss();
    }
}
