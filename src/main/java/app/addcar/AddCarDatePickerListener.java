/*
 * Takes the day chosen in the add-car date picker and writes it back to the activity in three
 * forms.
 */
package app.addcar;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

import app.util4.DateUtils;

public class AddCarDatePickerListener implements DatePicker.DateSetListener {
  public final AddCarDateClickListener owner;

  public AddCarDatePickerListener(AddCarDateClickListener owner) {
    this.owner = owner;
  }

  @Override public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
    // Year and month are packed as year*100+month, so month 7 of year Y becomes Y*100+7, with the
    // month in the last two digits. regTime keeps the compact string, and the text view shows the
    // normalized one.
    AddCarActivity.setRegYearMonth(owner.activity, year * 100 + monthOfYear);
    String regTime = DateUtils.format(year, monthOfYear, dayOfMonth, DateUtils.compactFormat);
    owner.activity.regTime = regTime;
    owner.activity.registerDateText.setText(
        DateUtils.normalizeDate(regTime));
  }
}
