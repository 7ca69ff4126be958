/*
 * Closes the add-car activity whenever the bound view is clicked, by calling finish on the
 * activity given at construction.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class ActivityCloseClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public ActivityCloseClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
