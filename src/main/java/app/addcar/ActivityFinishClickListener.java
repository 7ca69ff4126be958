/*
 * Ends the add-car activity on click by calling finish on the activity reference held since
 * construction.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class ActivityFinishClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public ActivityFinishClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
