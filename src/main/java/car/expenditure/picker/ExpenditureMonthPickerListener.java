/*
 * Reacts to a month chosen in the picker of CarExpenditureListActivity. It shows the year and the
 * zero-padded month as the date label, stores them joined as the list's date, and then refreshes
 * the list.
 */
package car.expenditure.picker;

import app.util4.DateUtils;

import com.didichuxing.cube.widget.picker.MonthPicker;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;

public class ExpenditureMonthPickerListener implements MonthPicker.MonthSetListener {

    public final CarExpenditureListActivity activity;

    public ExpenditureMonthPickerListener(CarExpenditureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthSet(int year, int month) {
        CarExpenditureListActivity.getBinding(activity).dateText.setText(year + "." + DateUtils.padZero(month));
        // The stored date is the year followed directly by the padded month, with no separator,
        // unlike the dotted label above.
        CarExpenditureListActivity.setDate(activity, (year + DateUtils.padZero(month)));
        CarExpenditureListActivity.refreshList(activity);
    }
}
