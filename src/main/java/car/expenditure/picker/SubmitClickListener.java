/*
 * Passes a click to AddExpenditureActivity.performSubmit and holds no state of its own.
 */
package car.expenditure.picker;

import android.view.View;

import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

public class SubmitClickListener implements View.OnClickListener {

    public final AddExpenditureActivity activity;

    public SubmitClickListener(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddExpenditureActivity.performSubmit(activity);
    }

}
