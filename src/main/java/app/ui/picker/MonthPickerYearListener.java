/*
 * Handles the month picker's year wheel by setting the selected Calendar's YEAR field to the
 * chosen value and refreshing the wheels. Changes are ignored while isAdded is false.
 */
package app.ui.picker;

import java.util.Calendar;

import com.didi.sdk.view.wheel.Wheel;
import com.didichuxing.cube.widget.picker.MonthPicker;

public class MonthPickerYearListener implements Wheel.OnItemChangedListener {
    public final MonthPicker picker;
    public MonthPickerYearListener(MonthPicker picker) {
        this.picker = picker;
    }
    @Override
    public void onItemChanged(int position) {
        if (!picker.isAdded()) return;
        // parseInt throws NumberFormatException if the wheel's value is not a plain integer.
        MonthPicker.getSelectedDate(picker).set(Calendar.YEAR, Integer.parseInt(MonthPicker.getYearWheel(picker).getSelectedValue()));
        MonthPicker.updateWheels(picker);
    }
}
