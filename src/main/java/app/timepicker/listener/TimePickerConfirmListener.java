/*
 * On confirm, logs a tracking event through Analytics, forwards the click to the TimePickerPopup's
 * confirm listener if one is set, and then dismisses the popup in every case.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.TimePickerPopup;

import app.common.sdk.tracking.Analytics;

public class TimePickerConfirmListener implements View.OnClickListener {
    public final TimePickerPopup popup;

    public TimePickerConfirmListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        Analytics.trackEvent("theone_ppx_call01_ck");

        if (TimePickerPopup.getConfirmListener(popup) != null) {
            TimePickerPopup.getConfirmListener(popup).onClick(view);
        }
        popup.dismiss();
    }
}
