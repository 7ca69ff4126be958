/*
 * Relays the launched screen's result to whoever started the dispatch activity: setResult with the
 * same code and data must come before finish, or the caller would not get it.
 */
package payment.psnger.activity;

import android.content.Intent;

import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;

import app.launcher.ActivityLauncher;

public class DispatchResultListener implements ActivityLauncher.LaunchResultCallback {
    public final UniversalDispatchActivity activity;

    public DispatchResultListener(UniversalDispatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        this.activity.setResult(resultCode, data);
        this.activity.finish();
    }
}
