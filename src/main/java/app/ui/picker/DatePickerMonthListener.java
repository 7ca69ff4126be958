/*
 * Handles the month wheel by passing the chosen month and the selected Calendar to
 * clampDayOfMonth, then refreshing the wheels. Nothing happens while isAdded is false, and
 * parseInt throws on a non-integer value.
 */
package app.ui.picker;

import com.didi.sdk.view.wheel.Wheel;
import com.didichuxing.cube.widget.picker.DatePicker;

public class DatePickerMonthListener implements Wheel.OnItemChangedListener {
    public final DatePicker picker;
    public DatePickerMonthListener(DatePicker picker) {
        this.picker = picker;
    }
    @Override
    public void onItemChanged(int position) {
        if (!picker.isAdded()) return;
        DatePicker.clampDayOfMonth(picker, DatePicker.getSelectedDate(picker), Integer.parseInt(DatePicker.getMonthWheel(picker).getSelectedValue()));
        DatePicker.updateWheels(picker);
    }
}
