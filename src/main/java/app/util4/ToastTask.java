/*
 * Runnable that shows the message as a long-duration, icon-less toast through
 * ToastUtils.createToast, and does nothing when that returns null for a null message or activity.
 */
package app.util4;

import android.app.Activity;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final Activity activity;

    public final String message;


    public ToastTask(Activity activity, String msg) {
        this.activity = activity;
        this.message = msg;
    }

    @Override
    public void run() {
        Toast toast = ToastUtils.createToast(activity, message, -1, Toast.LENGTH_LONG);
        if (toast == null) {
            return;
        }
        toast.show();
    }
}
