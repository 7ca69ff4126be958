/*
 * Opens the registration-date picker on the other-info screen, using the same steps as the add-car
 * date listener. Here the picker sits behind the activity's static getter and setter. The
 * preselected day comes from carInsuranceInfo.regTime, and the earliest day comes from the car
 * cached under the activity's plate.
 */
package app.addcar;

import android.text.TextUtils;
import android.view.View;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import app.util4.DateUtils;

public class OtherInfoDateClickListener implements View.OnClickListener {
  public final AddCarOtherInfoActivity activity;

  public OtherInfoDateClickListener(AddCarOtherInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (AddCarOtherInfoActivity.getRegisterDatePicker(activity) ==  null) {
      AddCarOtherInfoActivity.setRegisterDatePicker(activity, new DatePicker());
    }
    AddCarOtherInfoActivity.getRegisterDatePicker(activity).show(
        activity.getSupportFragmentManager(), "mRegistTimePicker");

    // 选中上次指定的日期
    int[] dateParts = DateUtils.parseDate(
        activity.carInsuranceInfo.regTime, DateUtils.compactFormat);
    if (dateParts == null || dateParts.length <= 0) {
      // 默认选中今日
      dateParts = DateUtils.todayParts();
    }

    long minDate = 0;
    long maxDate = 0;

    // If no car is cached for this plate, or the cached car has no styleYear, minDate stays 0 and
    // the twenty-years-back default below is used.
    CarInfoItem carInfoItem =
        CarInfoCache.getInstance().getCarInfoItem(activity.plateNo);
    if (carInfoItem != null && !TextUtils.isEmpty(carInfoItem.styleYear)) {
      try {
        int styleYear = Integer.parseInt(carInfoItem.styleYear);
        if (styleYear > 0) {
          minDate = DateUtils.toMillis(styleYear, 1, 1);
        }
      } catch (NumberFormatException err) {
        err.printStackTrace();
      }
    }
    if (minDate == 0) {
      minDate = DateUtils.toMillis(DateUtils.todayParts()[0] - 20, 1, 1);
    }
    // As on the add-car screen, the range ends now. The chosen day goes to an
    // OtherInfoDatePickerListener tied to this listener.
    maxDate = DateUtils.currentTimeMillis();

    AddCarOtherInfoActivity.getRegisterDatePicker(activity).setMinDate(minDate);
    AddCarOtherInfoActivity.getRegisterDatePicker(activity).setMaxDate(maxDate);

    AddCarOtherInfoActivity.getRegisterDatePicker(activity).setSelectedDate(dateParts[0], dateParts[1], dateParts[2],
        new OtherInfoDatePickerListener(this));
  }
}
