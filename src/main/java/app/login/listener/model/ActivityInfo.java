/*
 * Pairs a source tag and a target tag with an activity held through a weak reference, so storing
 * it does not keep the activity alive.
 */
package app.login.listener.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityInfo {
    public String sourceTag;
    public String targetTag;
    public WeakReference<Activity> activityRef;

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getTargetTag() {
        return targetTag;
    }

    /**
     * Returns null once the activity has been collected; setActivity must run first, since
     * activityRef starts null and get would throw.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }
}
