/*
 * Writes the chosen registration day back to the other-info activity, both as a compact regTime
 * and as normalized display text.
 */
package app.addcar;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

import app.util4.DateUtils;

public class OtherInfoDatePickerListener implements DatePicker.DateSetListener {
  public final OtherInfoDateClickListener owner;

  public OtherInfoDatePickerListener(OtherInfoDateClickListener owner) {
    this.owner = owner;
  }

  @Override public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
    String regTime = DateUtils.format(year, monthOfYear, dayOfMonth, DateUtils.compactFormat);
    AddCarOtherInfoActivity.setRegTime(owner.activity, regTime);
    AddCarOtherInfoActivity.getRegisterTimeText(owner.activity).setText(
        DateUtils.normalizeDate(regTime));

    // Marks the activity as modified. Unlike the add-car listener, this one stores no year-month
    // value.
    owner.activity.modified = true;
  }
}
