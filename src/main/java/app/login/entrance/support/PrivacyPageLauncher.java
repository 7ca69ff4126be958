/*
 * Opens LaunchPrivacyWebActivity from the activity in the given ActivityInfo, passing its target
 * tag as the url extra.
 */
package app.login.entrance.support;

import android.app.Activity;
import android.content.Intent;

import com.didi.unifylogin.listener.LoginListeners;
import com.garvilix.privacy.common.launch.LaunchPrivacyWebActivity;

import app.login.listener.model.ActivityInfo;

public class PrivacyPageLauncher implements LoginListeners.D {

    @Override
    public void a(ActivityInfo activityInfo) {
        Activity activity = activityInfo.getActivity();
        // A null activity means nothing is started and no error is reported.
        if (activity != null) {
            Intent intent = new Intent(activity, LaunchPrivacyWebActivity.class);
            intent.putExtra("url", activityInfo.getTargetTag());
            activity.startActivity(intent);
        }
    }
}
