/*
 * Applies a picked date to the add-expenditure screen. The dot-formatted string goes to the
 * visible date field, and the compact-formatted string becomes the order time.
 */
package car.expenditure.picker;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

import app.util4.DateUtils;

public class DatePickedListener implements DatePicker.DateSetListener {

    public final AddExpenditureActivity activity;

    public DatePickedListener(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(int yyyy, int MM, int dd) {
        AddExpenditureActivity.getBinding(activity).expenditureDate.setText(DateUtils.format(yyyy, MM, dd, DateUtils.dotFormat));
        // The add and edit callbacks read this order time back when they build the result intent
        // after a successful request.
        AddExpenditureActivity.setOrderTime(activity, DateUtils.format(yyyy, MM, dd, DateUtils.compactFormat));
    }

}
