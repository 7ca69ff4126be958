/*
 * Refreshes the debug activity every 3000 ms by reposting itself on the activity's handler after
 * each refresh, and stops once the activity is destroyed.
 */
package app.lanvalio.debug;

import android.annotation.TargetApi;
import android.os.Build;

import com.didi.sdk.onehotpatch.DebugActivity;

public class RefreshRunnable implements Runnable {
    public final DebugActivity activity;

    public RefreshRunnable(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        DebugActivity.refresh(activity);
        DebugActivity.getHandler(activity).postDelayed(this, 3000);
    }
}
