/*
 * Confirm-button handler for the date picker. It reports the selected year, month and day to the
 * picker's date listener, then forwards the click to the optional confirm listener, then
 * dismisses. The month goes through PickerBase.getMonthOfYear, while the year and day are read
 * straight from the Calendar fields.
 */
package app.ui.picker;

import android.view.View;

import java.util.Calendar;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.cube.widget.picker.PickerBase;

public class DatePickerConfirmListener implements View.OnClickListener {
    public final DatePicker picker;
    public DatePickerConfirmListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (DatePicker.getListener(picker) != null) {
            DatePicker.getListener(picker).onDateSet(DatePicker.getSelectedDate(picker).get(Calendar.YEAR),
                PickerBase.getMonthOfYear(DatePicker.getSelectedDate(picker)),
                DatePicker.getSelectedDate(picker).get(Calendar.DAY_OF_MONTH));
        }
        // Runs after the date has been delivered and before dismiss.
        if (picker.confirmListener != null) {
            picker.confirmListener.onClick(v);
        }
        picker.dismiss();
    }
}
