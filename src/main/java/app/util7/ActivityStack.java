/*
 * Keeps a static stack of activities that callers push. It offers top lookup, finishing, lookup of
 * the activity below a given one, and unwinding down to a given activity class. Entries leave the
 * stack only through finishActivity or finishUntil. getInstance lazily creates the holder object,
 * but the stack itself is a static field shared by every instance.
 */
package app.util7;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public static Stack<Activity> activityStack = new Stack<>();

    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public Activity getTopActivity() {
        // Returns null on an empty stack, where lastElement would throw.
        return activityStack.empty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Removal is by equals and takes the first matching entry, so an activity pushed twice
            // leaves one copy behind.
            activityStack.remove(activity);
        }
    }

    /**
     * Walks down from top's last position and skips null entries. With stack [A, B, C] and top C,
     * index goes 2 to 1 and B is returned. If top is not in the stack, lastIndexOf gives -1 and
     * the result is null.
     */
    public Activity getPreviousActivity(Activity top) {
        if (activityStack.isEmpty() || top == null) {
            return null;
        }

        int index = activityStack.lastIndexOf(top);
        Activity pre = null;
        while(pre == null && --index >= 0) {
            pre = activityStack.get(index);
        }
        return pre;

    }

    public String getTopActivityName() {
        Activity activity = activityStack.empty() ? null : activityStack.lastElement();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Finishes activities from the top down until the top's class equals clazz exactly (subclasses
     * do not match) or the stack is empty. The matching activity stays.
     */
    public void finishUntil(Class<?> clazz) {
        while (true) {
            Activity activity = getTopActivity();
            if (activity == null || activity.getClass().equals(clazz)) {
                break;
            }
            finishActivity(activity);
        }
    }
}
