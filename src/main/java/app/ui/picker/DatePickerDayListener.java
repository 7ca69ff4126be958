/*
 * Handles the day wheel by writing the chosen day into the picker's selected Calendar and
 * refreshing every wheel. Changes are ignored while isAdded is false.
 */
package app.ui.picker;

import java.util.Calendar;

import com.didi.sdk.view.wheel.Wheel;
import com.didichuxing.cube.widget.picker.DatePicker;

public class DatePickerDayListener implements Wheel.OnItemChangedListener {
    public final DatePicker picker;
    public DatePickerDayListener(DatePicker picker) {
        this.picker = picker;
    }
    @Override
    public void onItemChanged(int position) {
        if (!picker.isAdded()) return;
        // parseInt throws NumberFormatException if the wheel's value is not a plain integer.
        DatePicker.getSelectedDate(picker).set(Calendar.DAY_OF_MONTH, Integer.parseInt(DatePicker.getDayWheel(picker).getSelectedValue()));
        DatePicker.updateWheels(picker);
    }
}
