/*
 * Delayed step of KeyboardPopup.show: calls adjustScroll with the activity and anchor view
 * captured when the task was posted, 100 ms after the pad appears.
 */
package app.ui.blur;

import android.app.Activity;
import android.view.View;

public class KeyboardShowTask implements Runnable {
    public final KeyboardPopup popup;
    public final Activity activity;
    public final View anchor;

    public KeyboardShowTask(KeyboardPopup popup, Activity activity, View anchor) {
        this.popup = popup;
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        this.popup.adjustScroll(this.activity, this.anchor);
    }
}
