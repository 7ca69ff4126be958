/*
 * Result callback for a launch started from the dispatch activity: it copies the launched screen's
 * result code and data onto the dispatch activity and then finishes it.
 */
package payment.psnger.activity;

import android.content.Intent;

import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;

import app.launcher.ActivityLauncher;

public class DispatchActivityCallback implements ActivityLauncher.LaunchResultCallback {
    public final UniversalDispatchActivity activity;

    public DispatchActivityCallback(UniversalDispatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Intent resultData) {
        this.activity.setResult(resultCode, resultData);
        this.activity.finish();
    }
}
