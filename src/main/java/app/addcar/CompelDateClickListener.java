/*
 * Shows a date picker stored on the activity, limited to a range around today, and hands the
 * chosen date to CompelDateSelectListener. The picker is created on the first click and reused
 * after that. Each click applies the limits again and preselects today.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

import app.util4.DateUtils;

public class CompelDateClickListener implements View.OnClickListener {
    public final AddCarOtherInfoActivity activity;

    public CompelDateClickListener(AddCarOtherInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (AddCarOtherInfoActivity.getBusinessDatePicker(activity) == null) {
            AddCarOtherInfoActivity.setBusinessDatePicker(activity, new DatePicker());
        }
        AddCarOtherInfoActivity.getBusinessDatePicker(activity).show(activity.getSupportFragmentManager(), "mJiaoqiangInsuranceTimePicker");
        int[] dateInfo = DateUtils.todayParts();
        // The allowed range runs from one year before today to two years after it. Only the first
        // part (the year) is shifted; the month and day stay as today's.
        long fromDate = DateUtils.toMillis(dateInfo[0] - 1, dateInfo[1], dateInfo[2]);
        long toDate = DateUtils.toMillis(dateInfo[0] + 2, dateInfo[1], dateInfo[2]);
        AddCarOtherInfoActivity.getBusinessDatePicker(activity).setMinDate(fromDate);
        AddCarOtherInfoActivity.getBusinessDatePicker(activity).setMaxDate(toDate);
        // Today is preselected, and a new CompelDateSelectListener is attached on each click. That
        // listener reaches the activity through this click listener.
        AddCarOtherInfoActivity.getBusinessDatePicker(activity).setSelectedDate(dateInfo[0], dateInfo[1], dateInfo[2],
                new CompelDateSelectListener(this));
    }
}
