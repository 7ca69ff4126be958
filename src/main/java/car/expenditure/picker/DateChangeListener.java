/*
 * When a date is picked, shows it in the expenditure date field in dot format. It also stores the
 * compact-format form as the activity's order time, which the add and edit callbacks return as the
 * "date" extra.
 */
package car.expenditure.picker;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

import app.util4.DateUtils;

public class DateChangeListener implements DatePicker.DateSetListener{

    public final AddExpenditureActivity activity;

    public DateChangeListener(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(int yyyy, int MM, int dd) {
        // The displayed text and the stored value are formatted from the same year, month and day,
        // so they stay in step.
        AddExpenditureActivity.getBinding(activity).expenditureDate.setText(DateUtils.format(yyyy, MM, dd, DateUtils.dotFormat));
        AddExpenditureActivity.setOrderTime(activity, DateUtils.format(yyyy, MM, dd, DateUtils.compactFormat));
    }
}
