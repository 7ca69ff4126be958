/*
 * When clicked, shows the activity's date picker fragment through its support fragment manager.
 */
package car.expenditure.picker;

import android.view.View;

import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

public class ShowDatePickerClickListener implements View.OnClickListener {

    public final AddExpenditureActivity activity;

    public ShowDatePickerClickListener(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 弹出日期选择器
        AddExpenditureActivity.getDatePicker(activity).show(activity.getSupportFragmentManager(), "date");
    }

}
