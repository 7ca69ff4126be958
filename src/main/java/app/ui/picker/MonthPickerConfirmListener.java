/*
 * Confirm-button handler for the month picker. It reports only the selected year and month to the
 * picker's month listener, then forwards the click to the optional confirm listener, then
 * dismisses. The month goes through PickerBase.getMonthOfYear, while the year is read straight
 * from the Calendar.
 */
package app.ui.picker;

import android.view.View;

import java.util.Calendar;

import com.didichuxing.cube.widget.picker.MonthPicker;
import com.didichuxing.cube.widget.picker.PickerBase;

public class MonthPickerConfirmListener implements View.OnClickListener {
    public final MonthPicker picker;
    public MonthPickerConfirmListener(MonthPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (MonthPicker.getListener(picker) != null) {
            MonthPicker.getListener(picker).onMonthSet(MonthPicker.getSelectedDate(picker).get(Calendar.YEAR),
                PickerBase.getMonthOfYear(MonthPicker.getSelectedDate(picker)));
        }
        if (picker.confirmListener != null) {
            picker.confirmListener.onClick(v);
        }
        picker.dismiss();
    }
}
