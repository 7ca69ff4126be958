/*
 * Runnable carrying a message and a placement; run builds a short, icon-less toast through
 * ToastUtils.createToast and shows it, doing nothing when that returns null.
 */
package app.util4;

import android.app.Activity;
import android.widget.Toast;

public final class GravityToastTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    public GravityToastTask(Activity activity, String msg, int gravity, int xOffset, int yOffset) {
        this.activity = activity;
        this.message = msg;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        Toast toast = ToastUtils.createToast(activity, message, -1, Toast.LENGTH_SHORT);
        if (toast == null) {
            return;
        }
        // Overrides the centered-horizontal gravity that buildToast just set on the shared toast.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
