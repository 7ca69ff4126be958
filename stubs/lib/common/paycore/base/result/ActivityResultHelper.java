/* Pay SDK's result helper (outside code, written from its callers): starts a screen for a result
 * through the app's app.launcher.ActivityLauncher and hands the result code and data on. */
package lib.common.paycore.base.result;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.launcher.ActivityLauncher;

public final class ActivityResultHelper {

    private final ActivityLauncher launcher;

    private ActivityResultHelper(FragmentActivity activity) {
        launcher = ActivityLauncher.forFragmentActivity(activity);
    }

    public static ActivityResultHelper with(FragmentActivity activity) {
        return new ActivityResultHelper(activity);
    }

    public void startForResult(Intent intent, final ActivityResultCallback callback) {
        launcher.launch(intent, callback::onActivityResult);
    }

    public interface ActivityResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }
}
