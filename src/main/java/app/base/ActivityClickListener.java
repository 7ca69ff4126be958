/*
 * Click listener that first runs the activity's back-click listener, if one is set, and then
 * always finishes the activity, whether or not that listener exists.
 */
package app.base;

import android.view.View;

import com.didichuxing.didiam.foundation.BaseActivity;

public class ActivityClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (BaseActivity.getBackClickListener(activity) != null) {
            BaseActivity.getBackClickListener(activity).onClick(v);
        }

        activity.finish();
    }
}
