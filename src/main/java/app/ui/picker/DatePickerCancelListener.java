/*
 * Cancel-button handler for the date picker. It forwards the click to the picker's optional cancel
 * listener and then always dismisses, so the callback runs while the picker is still showing.
 */
package app.ui.picker;

import android.view.View;

import com.didichuxing.cube.widget.picker.DatePicker;

public class DatePickerCancelListener implements View.OnClickListener {
    public final DatePicker picker;
    public DatePickerCancelListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.cancelListener != null) {
            picker.cancelListener.onClick(v);
        }
        picker.dismiss();
    }
}
