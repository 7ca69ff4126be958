/*
 * Runnable that resets the activity's back-press count to MainConstants.DEFAULT_VALUE, which is
 * zero.
 */
package app.main;

import com.garmetro.garvilix.MainActivity;

public class MainInitRunnable implements Runnable {

    public final MainActivity activity;

    public MainInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setBackPressCount(activity, MainConstants.DEFAULT_VALUE);
    }
}
