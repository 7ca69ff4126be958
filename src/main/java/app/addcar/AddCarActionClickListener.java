/*
 * Passes each click to AddCarActivity's static showDatePicker helper with the stored activity, so
 * the clicked view plays no part.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarActionClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public AddCarActionClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        AddCarActivity.showDatePicker(activity);
    }
}
