/*
 * Lets a click on the attached view flip the controller's check box.
 */
package app.dialog.internal;

import android.view.View;

import com.didi.sdk.view.dialog.AlertController;

public class CheckToggleListener implements View.OnClickListener {
    public final AlertController controller;
    public CheckToggleListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // setChecked with a changed state also fires the box's own change listener, if one is set.
        AlertController.getCheckBox(controller).setChecked(!AlertController.getCheckBox(controller).isChecked());
    }
}
