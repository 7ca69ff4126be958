/*
 * Click handler that starts the loading work of the activity it was built with, through
 * AllServiceActivity.runLoadTask.
 */
package app.allservice.search;

import android.view.View;

import com.garmetro.garvilix.app.allservice.AllServiceActivity;

public class ActivityClickListener implements View.OnClickListener {

    public final AllServiceActivity activity;

    public ActivityClickListener(AllServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AllServiceActivity.runLoadTask(activity);
    }
}
