/*
 * When clicked, closes the add-expenditure screen without submitting and without setting a result
 * itself.
 */
package car.expenditure.picker;

import android.view.View;

import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

public class CloseClickListener implements View.OnClickListener {

    public final AddExpenditureActivity activity;

    public CloseClickListener(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
