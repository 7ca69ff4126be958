/*
 * Selects an expenditure type: the tag of the clicked view becomes the activity's order type.
 */
package car.expenditure.picker;

import android.view.View;

import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

public class ExpenditureTypeClickListener implements View.OnClickListener {

    public final AddExpenditureActivity activity;

    public ExpenditureTypeClickListener(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a missing or other-typed tag makes this cast throw.
        AddExpenditureActivity.setOrderType(activity, (int) v.getTag());
    }

}
