/*
 * Dismisses the TimePickerSinglePopup on click without calling its click or time-selected
 * listeners.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.TimePickerSinglePopup;

public class SinglePickerDismissListener implements View.OnClickListener {

    public final TimePickerSinglePopup popup;

    public SinglePickerDismissListener(TimePickerSinglePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
