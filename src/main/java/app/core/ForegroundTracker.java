/*
 * Tracks whether the app has any started activity, notifies listeners when that changes, and keeps
 * per-activity records for a visibility check. init stores the Application and registers two
 * lifecycle callback objects and a broadcast receiver. ActivityTaskCallbacks maintains
 * activityCount; ActivityStateTracker maintains startedActivities, activityRecords, topActivity
 * and currentTaskId; HomeKeyReceiver turns home-key broadcasts into exit callbacks. The static
 * helpers that take a tracker argument let those classes reach its state and private methods. The
 * instance comes from ServiceLocator, and nothing is tracked until init has run.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.didi.sdk.app.NimbleMainActivity;

import app.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ForegroundTracker {
    public Application application;
    public HomeKeyReceiver homeKeyReceiver;
    public Activity topActivity;
    /**
     * Number of main-class activities created and not yet destroyed; hasStartedActivity reads it.
     */
    public int activityCount = 0;
    /**
     * Activities between onActivityStarted and onActivityStopped. The list going empty or
     * non-empty drives the foreground and background events.
     */
    public ArrayList<Activity> startedActivities = new ArrayList<>();
    /**
     * Guarded by synchronizing on the list itself, both when it is changed and when it is copied
     * for notification.
     */
    public ArrayList<ForegroundListener> listeners = new ArrayList<>();
    /**
     * Holds one record per created activity, removed on destroy. The counters only grow during the
     * activity's life.
     */
    public HashMap<Activity, ActivityRecord> activityRecords = new HashMap<>();
    /**
     * Volatile, so a thread calling isInForeground sees the value written by the lifecycle
     * callbacks.
     */
    public volatile boolean inForeground = false;
    /**
     * Task id of the most recently created main-class activity; it stays -1 until one is created.
     */
    public int currentTaskId = -1;
    public ArrayList<ExitCallback> exitCallbacks = new ArrayList<>();

    /**
     * Both callback objects exist from construction but have no effect until init registers them.
     */
    public ActivityLifecycleAdapter createCallbacks = new ActivityTaskCallbacks(this);
    public ActivityLifecycleAdapter resumeCallbacks = new ActivityStateTracker(this);

    public static boolean isMainActivity(ForegroundTracker manager, Class cls) {
        return manager.isMainActivityClass(cls);
    }

    /**
     * Post-increment returns the count as it was before adding one, for example 0 for the first
     * main activity.
     */
    public static int incrementActivityCount(ForegroundTracker manager) {
        return manager.activityCount++;
    }

    public static int decrementActivityCount(ForegroundTracker manager) {
        // Post-decrement likewise returns the count before subtracting one.
        return manager.activityCount--;
    }

    public static ArrayList getStartedActivities(ForegroundTracker manager) {
        return manager.startedActivities;
    }

    public static HashMap getActivityRecords(ForegroundTracker manager) {
        return manager.activityRecords;
    }

    public static void onHomeKeyPressed(ForegroundTracker manager) {
        manager.notifyExitCallbacks();
    }

    public static int setCurrentTaskId(ForegroundTracker manager, int taskId) {
        manager.currentTaskId = taskId;
        return taskId;
    }

    public static boolean setInForeground(ForegroundTracker manager, boolean val) {
        manager.inForeground = val;
        return val;
    }

    public static void dispatchState(ForegroundTracker manager, int state) {
        manager.notifyListeners(state);
    }

    public static Activity setTopActivity(ForegroundTracker manager, Activity activity) {
        manager.topActivity = activity;
        return activity;
    }

    /**
     * Copies the listeners under the lock, so callbacks run outside it and may add or remove
     * listeners without disturbing the loop. An empty list yields null, which tells the caller to
     * skip notification.
     */
    private Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    private Object[] snapshotExitCallbacks() {
        synchronized (exitCallbacks) {
            return exitCallbacks.size() > 0 ? exitCallbacks.toArray() : null;
        }
    }

    private void notifyListeners(int state) {
        Object[] snapshot = snapshotListeners();
        if (snapshot != null) {
            for (int i = 0; i < snapshot.length; i++) {
                // addListener accepts null, so null entries are skipped here.
                if (snapshot[i] != null) {
                    ((ForegroundListener) snapshot[i]).onStateChanged(state);
                }
            }
        }
    }

    private void notifyExitCallbacks() {
        Object[] snapshot = snapshotExitCallbacks();
        if (snapshot != null) {
            // No null check is needed because addExitCallback refuses null.
            for (int i = 0; i < snapshot.length; i++) {
                ((ExitCallback) snapshot[i]).onExit();
            }
        }
    }

    private boolean isMainActivityClass(Class cls) {
        // Identity comparison matches NimbleMainActivity itself but not its subclasses; any other
        // class matches only by its exact fully qualified name.
        return cls == NimbleMainActivity.class ||
                cls.getName().equals("com.didi.sdk.app.MainActivity");
    }

    private void registerHomeKeyReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeKeyReceiver = new HomeKeyReceiver();
        application.registerReceiver(homeKeyReceiver, filter);
    }

    private void unregisterHomeKeyReceiver() {
        application.unregisterReceiver(homeKeyReceiver);
    }

    public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        // Returns silently before init sets application, or below API 14, where Application
        // lifecycle callbacks do not exist.
        if (application == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregisterLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (application == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    private void registerResumeCallbacks() {
        registerLifecycleCallbacks(resumeCallbacks);
    }

    private void registerCreateCallbacks() {
        registerLifecycleCallbacks(createCallbacks);
    }

    public boolean isAppVisible() {
        // If the last resumed activity is a main-class one, the app counts as visible straight
        // away.
        if (topActivity != null && isMainActivityClass(topActivity.getClass())) {
            return true;
        } else {
            Collection<ActivityRecord> collection = activityRecords.values();
            if (collection != null) {
                for (ActivityRecord r : collection) {
                    boolean isMain = isMainActivityClass(r.activity.getClass());
                    // startCount never goes down, so an activity that has been stopped still
                    // counts as started. Example: a main activity and a settings screen share task
                    // 12, and settings has startCount 1 while topActivity is settings; the result
                    // is false. With no records at all, the result is true.
                    boolean isStarted = r.startCount > 0;
                    boolean isSameTask = r.activity.getTaskId() == currentTaskId;
                    if (!isMain && isStarted && isSameTask) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean hasStartedActivity() {
        // True while at least one main-class activity has been created and not destroyed, whatever
        // its started state.
        return activityCount > 0;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public static ForegroundTracker getInstance() {
        return ServiceLocator.get(ForegroundTracker.class);
    }

    public static void init(Application application) {
        // application is set first because the registration methods do nothing while it is null.
        getInstance().application = application;
        getInstance().registerCreateCallbacks();
        getInstance().registerResumeCallbacks();
        getInstance().registerHomeKeyReceiver();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void addListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addExitCallback(ExitCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (exitCallbacks) {
            exitCallbacks.add(callback);
        }
    }

    public void removeExitCallback(ExitCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (exitCallbacks) {
            exitCallbacks.remove(callback);
        }
    }

    public interface ForegroundListener {
        int STATE_BACKGROUND = 0;
        int STATE_FOREGROUND = 1;

        void onStateChanged(int state);
    }

    public interface ExitCallback {
        void onExit();
    }

    @TargetApi(14)
    public static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /**
         * Extra hook outside the platform callback interface, empty by default.
         */
        public void onIntentReceived(Intent intent) {
        }
    }

    /**
     * Per-activity counters incremented by ActivityStateTracker; they are never reset while the
     * record exists.
     */
    static class ActivityRecord {
        public Activity activity;
        public int startCount;
        public int stopCount;
        public int resumeCount;
        public int pauseCount;

        public ActivityRecord(Activity activity) {
            this.activity = activity;
        }
    }

    final class HomeKeyReceiver extends BroadcastReceiver {
        public final String reasonKey = "reason";
        public final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonKey);
                // Only a CLOSE_SYSTEM_DIALOGS broadcast whose reason extra is exactly "homekey"
                // fires the exit callbacks; other reasons and a missing extra are ignored.
                if (reason != null && reason.equals(homeKeyValue)) {
                    onHomeKeyPressed(ForegroundTracker.this);
                }
            }
        }
    }
}
