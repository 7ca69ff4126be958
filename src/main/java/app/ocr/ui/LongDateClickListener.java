/*
 * Footer button handler that closes the picker and reports 0 as the selected date; DateTextUpdater
 * shows 0 as the long-term text.
 */
package app.ocr.ui;

import android.view.View;

import com.didi.sdk.view.picker.FreePicker;

// Minimal click handler for long-term date option
public class LongDateClickListener implements View.OnClickListener {
    public final DatePickerHelper owner;
    public final FreePicker picker;
    public final DatePickerHelper.OnDateSelectedListener listener;

    public LongDateClickListener(DatePickerHelper owner, FreePicker picker, DatePickerHelper.OnDateSelectedListener listener) {
        this.owner = owner;
        this.picker = picker;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
        // With a null listener the picker still closes, but no date is reported.
        if (listener != null) {
            listener.onDateSelected(0);
        }
    }
}
