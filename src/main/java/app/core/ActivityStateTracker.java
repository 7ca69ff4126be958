/*
 * Lifecycle callback that keeps ForegroundTracker's shared state current as activities move
 * through their lifecycle. It adds and removes per-activity records and bumps their counters. It
 * also tracks the last resumed activity and the main activity's task, and reports foreground and
 * background changes when the started-activity list goes from empty to non-empty and back.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

public class ActivityStateTracker extends ForegroundTracker.ActivityLifecycleAdapter {
    public final ForegroundTracker manager;

    public ActivityStateTracker(ForegroundTracker manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only main-class activities set currentTaskId, the task that isAppVisible compares other
        // activities against.
        if (ForegroundTracker.isMainActivity(manager, activity.getClass())) {
            ForegroundTracker.setCurrentTaskId(manager, activity.getTaskId());
        }
        // A record is made for every activity. Later callbacks skip a missing record, for instance
        // for an activity created before this callback was registered.
        ForegroundTracker.getActivityRecords(manager).put(activity, new ForegroundTracker.ActivityRecord(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ForegroundTracker.getActivityRecords(manager).remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ForegroundTracker.ActivityRecord record = (ForegroundTracker.ActivityRecord) ForegroundTracker.getActivityRecords(manager).get(activity);
        if (record != null) record.pauseCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The top activity is replaced only by the next resumed activity.
        ForegroundTracker.setTopActivity(manager, activity);
        ForegroundTracker.ActivityRecord record = (ForegroundTracker.ActivityRecord) ForegroundTracker.getActivityRecords(manager).get(activity);
        if (record != null) record.resumeCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is checked before adding, so only the first started activity fires
        // STATE_FOREGROUND. For example: A starts (list empty, event), B starts over it (no
        // event), A stops (B remains, no event), B stops (empty, STATE_BACKGROUND).
        if (ForegroundTracker.getStartedActivities(manager).isEmpty()) {
            ForegroundTracker.setInForeground(manager, true);
            ForegroundTracker.dispatchState(manager, ForegroundTracker.ForegroundListener.STATE_FOREGROUND);
        }
        ForegroundTracker.getStartedActivities(manager).add(activity);
        ForegroundTracker.ActivityRecord record = (ForegroundTracker.ActivityRecord) ForegroundTracker.getActivityRecords(manager).get(activity);
        if (record != null) record.startCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removal comes first so the emptiness test no longer sees this activity.
        ForegroundTracker.getStartedActivities(manager).remove(activity);
        if (ForegroundTracker.getStartedActivities(manager).isEmpty()) {
            ForegroundTracker.setInForeground(manager, false);
            ForegroundTracker.dispatchState(manager, ForegroundTracker.ForegroundListener.STATE_BACKGROUND);
        }
        ForegroundTracker.ActivityRecord record = (ForegroundTracker.ActivityRecord) ForegroundTracker.getActivityRecords(manager).get(activity);
        if (record != null) record.stopCount++;
    }
}
