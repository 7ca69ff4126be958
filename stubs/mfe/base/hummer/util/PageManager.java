/* Stand-in for the MFE Hummer base library's page list (outside code by this product's maker): the
 * activities hosting a Hummer page, the one attached last being the current one. */
package mfe.base.hummer.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class PageManager {

    private static final PageManager INSTANCE = new PageManager();
    private final List<Activity> activities = new ArrayList<>();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
