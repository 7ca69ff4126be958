package app.ui.picker;

import java.util.Calendar;

import com.didi.sdk.view.wheel.Wheel;
import com.didichuxing.cube.widget.picker.DatePicker;

public class DatePickerYearListener implements Wheel.OnItemChangedListener {
    public final DatePicker picker;
    public DatePickerYearListener(DatePicker picker) {
        this.picker = picker;
    }
    @Override
    public void onItemChanged(int position) {
        // Ignores wheel changes while the picker is not added, so its date and wheels are left
        // untouched.
        if (!picker.isAdded()) return;
        // parseInt throws NumberFormatException if the wheel value is not a plain integer.
        // Added, not set, so a leap day turned to another year stays in February (the 28th).
        DatePicker.getSelectedDate(picker).add(Calendar.YEAR, Integer.parseInt(DatePicker.getYearWheel(picker).getSelectedValue())
                - DatePicker.getSelectedDate(picker).get(Calendar.YEAR));
        DatePicker.updateWheels(picker);
    }
}
