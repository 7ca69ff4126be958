/*
 * Handles the month picker's month wheel by passing the chosen month and the selected Calendar to
 * clampDayOfMonth, then refreshing the wheels. Nothing happens while isAdded is false, and
 * parseInt throws on a non-integer value.
 */
package app.ui.picker;

import com.didi.sdk.view.wheel.Wheel;
import com.didichuxing.cube.widget.picker.MonthPicker;

public class MonthPickerMonthListener implements Wheel.OnItemChangedListener {
    public final MonthPicker picker;
    public MonthPickerMonthListener(MonthPicker picker) {
        this.picker = picker;
    }
    @Override
    public void onItemChanged(int position) {
        if (!picker.isAdded()) return;
        MonthPicker.clampDayOfMonth(picker, MonthPicker.getSelectedDate(picker), Integer.parseInt(MonthPicker.getMonthWheel(picker).getSelectedValue()));
        MonthPicker.updateWheels(picker);
    }
}
