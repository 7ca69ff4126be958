package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.TimePickerSinglePopup;

public class SinglePickerSelectListener implements View.OnClickListener {

    public final TimePickerSinglePopup popup;

    public SinglePickerSelectListener(TimePickerSinglePopup popup) {
        this.popup = popup;
    }

    /**
     * Reports the index of the popup's selected time to its listener if one is set, then always
     * dismisses the popup.
     */
    @Override
    public void onClick(View view) {
        if (TimePickerSinglePopup.getTimeSelectedListener(popup) != null) {
            TimePickerSinglePopup.getTimeSelectedListener(popup).onIndexSelected(popup.getSelectedIndex());
        }
        popup.dismiss();
    }
}
