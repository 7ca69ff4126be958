/*
 * Dismisses the bound TimePickerPopup when its view is clicked; neither the confirm listener nor
 * the tracking call runs on this path.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.TimePickerPopup;

public class TimePickerDismissListener implements View.OnClickListener {
    public final TimePickerPopup popup;

    public TimePickerDismissListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
