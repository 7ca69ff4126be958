/*
 * Forwards each click on its view, together with the bound popup, to TimePickerPopup.handleClick,
 * which decides what the click does.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.TimePickerPopup;

public class TimePickerClickDelegate implements View.OnClickListener {
    public final TimePickerPopup popup;

    public TimePickerClickDelegate(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        TimePickerPopup.handleClick(popup, view);
    }
}
