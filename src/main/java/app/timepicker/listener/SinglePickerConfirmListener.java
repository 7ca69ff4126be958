/*
 * Passes a confirm click to the TimePickerSinglePopup's click listener when one is set, then
 * dismisses the popup whether or not a listener ran.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.TimePickerSinglePopup;

public class SinglePickerConfirmListener implements View.OnClickListener {

    public final TimePickerSinglePopup popup;

    public SinglePickerConfirmListener(TimePickerSinglePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (TimePickerSinglePopup.getClickListener(popup) != null) {
            TimePickerSinglePopup.getClickListener(popup).onClick(view);
        }
        popup.dismiss();
    }
}
