/*
 * Sends each click on its view to TimePickerPopup.handleClick with the bound popup; its body
 * matches TimePickerClickDelegate.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.TimePickerPopup;

public class TimePickerClickHandler implements View.OnClickListener {
    public final TimePickerPopup popup;

    public TimePickerClickHandler(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        TimePickerPopup.handleClick(popup, view);
    }
}
