/*
 * When run, scrolls the activity's carInfoCard to its bottom edge. Any Exception thrown by the
 * scroll call is caught and dropped.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarScrollRunnable implements Runnable {

    public final AddCarActivity activity;

    public AddCarScrollRunnable(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        try {
            activity.carInfoCard.fullScroll(View.FOCUS_DOWN);
        } catch (Exception ignore) {
        }
    }
}
