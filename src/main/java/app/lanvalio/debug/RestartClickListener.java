/*
 * Restarts the app from the debug screen. It schedules a launch 100 ms ahead through AlarmManager,
 * closes the activity's task and then ends the process.
 */
package app.lanvalio.debug;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.didi.sdk.onehotpatch.DebugActivity;

public class RestartClickListener implements View.OnClickListener {
    public final DebugActivity activity;

    public RestartClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.activity, "App重启中...", Toast.LENGTH_LONG).show();
        // Clearing everything queued on the shared handler also stops RefreshRunnable's repeating
        // reposts before shutdown.
        DebugActivity.getHandler(this.activity).removeCallbacksAndMessages(null);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(this.activity.getPackageName());
        // Falls back to DebugActivity when the package has no launch intent.
        if (intent == null) {
            intent = new Intent(this.activity, DebugActivity.class);
        }
        // FLAG_CANCEL_CURRENT replaces any earlier pending restart that uses the same request code
        // 0.
        PendingIntent restartIntent = PendingIntent.getActivity(this.activity, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) this.activity.getApplicationContext().
                getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.finishAffinity();
        } else {
            activity.finish();
        }
        // The process exits only after the alarm is set; otherwise no relaunch would be scheduled.
        System.exit(0);
    }
}
