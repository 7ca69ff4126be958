/*
 * Dismisses the GlobalPickerPopup when its view is clicked; unlike the confirm listener, it
 * reports no time to the time-selected listener.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.GlobalPickerPopup;

public class GlobalPickerDismissListener implements View.OnClickListener {

    public final GlobalPickerPopup popup;

    public GlobalPickerDismissListener(GlobalPickerPopup glpp) {
        this.popup = glpp;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
