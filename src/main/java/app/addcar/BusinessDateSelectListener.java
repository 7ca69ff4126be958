/*
 * Receives the date chosen in the picker that BusinessDateClickListener opens. It stores the date
 * on the activity in compact form as the business expiration date, shows a normalized form in the
 * business time text, and marks the activity as modified.
 */
package app.addcar;

import com.didichuxing.cube.widget.picker.DatePicker;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

import app.util4.DateUtils;

public class BusinessDateSelectListener implements DatePicker.DateSetListener {

    public final BusinessDateClickListener clickListener;

    public BusinessDateSelectListener(BusinessDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        // The stored value and the shown text both come from this one compact string, so the two
        // match.
        String date = DateUtils.format(year, month, dayOfMonth, DateUtils.compactFormat);
        AddCarOtherInfoActivity.setBusinessExpirationDate(clickListener.activity, date);
        AddCarOtherInfoActivity.getBusinessTimeText(clickListener.activity).setText(DateUtils.normalizeDate(date));
        clickListener.activity.modified = true;
    }
}
