/*
 * Opens the registration-date picker for the add-car screen. The picker is created on the activity
 * the first time and reused after that. On each click the allowed range and the preselected day
 * are worked out again from the activity's state. The chosen day then goes to an
 * AddCarDatePickerListener that points back at this listener.
 */
package app.addcar;

import android.text.TextUtils;
import android.view.View;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

import app.util4.DateUtils;

public class AddCarDateClickListener implements View.OnClickListener {
  public final AddCarActivity activity;

  public AddCarDateClickListener(AddCarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.datePicker == null) {
      activity.datePicker = new DatePicker();
    }
    activity.datePicker.show(activity.getSupportFragmentManager(), "datepicker");

    // 选中上次指定的日期
    int[] dateParts = DateUtils.parseDate(
        activity.carInfo.regTime, DateUtils.compactFormat);
    // A regTime that parseDate cannot read falls back to today. The three indexes read below need
    // year, month and day to be present.
    if (dateParts == null || dateParts.length <= 0) {
      // 默认选中今日
      dateParts = DateUtils.todayParts();
    }

    long minDate = 0;
    long maxDate = 0;
    if (!TextUtils.isEmpty(activity.styleYear)) {
      try {
        int styleYear = Integer.parseInt(activity.styleYear);
        if (styleYear > 0) {
          minDate = DateUtils.toMillis(styleYear, 1, 1);
        }
      } catch (NumberFormatException err) {
        err.printStackTrace();
      }
    }
    // 0 means "not set". A blank, unparseable or non-positive styleYear (say "0" or "abc") leaves
    // it at 0, and the floor becomes January 1 twenty years before the current year.
    if (minDate == 0) {
      minDate = DateUtils.toMillis(DateUtils.todayParts()[0] - 20, 1, 1);
    }
    // The range ends at the present moment, so no future day can be chosen.
    maxDate = DateUtils.currentTimeMillis();

    activity.datePicker.setMinDate(minDate);
    activity.datePicker.setMaxDate(maxDate);

    activity.datePicker.setSelectedDate(dateParts[0], dateParts[1], dateParts[2],
        new AddCarDatePickerListener(this));
  }
}
