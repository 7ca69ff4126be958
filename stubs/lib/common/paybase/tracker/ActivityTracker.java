/* Stand-in for the pay library's activity tracker (outside code by this product's maker): the
 * activity on top (the tracking SDK's activity watcher); app-state changes go to the page of the
 * top activity only (no notify-all mode). */
package lib.common.paybase.tracker;

import android.app.Activity;

import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;

public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return AnalysisActivityListener.getCurActivity();
    }

    public boolean isNotifyAll() {
        return false;
    }
}
