/*
 * Fans an Activity's lifecycle callbacks out to a set of ActivityDelegate objects. The constructor
 * stores the activity, then has DelegateRegistry.loadDelegates discover delegates and hand each to
 * ActivityDelegateCallback, which adds it here; addDelegate and removeDelegate change the set
 * afterwards. Each notify method walks the set in insertion order and calls the matching hook on
 * every delegate.
 */
package app.delegate;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.app.delegate.ActivityDelegate;

import java.util.LinkedHashSet;
import java.util.Set;

public class ActivityDelegateManager extends DelegateRegistry<ActivityDelegate> {
  /**
   * LinkedHashSet keeps registration order and ignores duplicates; adding or removing a delegate
   * from inside a notify loop makes the iterator throw ConcurrentModificationException.
   */
  public Set<ActivityDelegate> delegates = new LinkedHashSet<>();
  public Activity activity;

  public ActivityDelegateManager(Activity activity) {
    this.activity = activity;
    loadDelegates(ActivityDelegate.class, new ActivityDelegateCallback(this));
  }

  /**
   * Raw-typed static accessor that ActivityDelegateCallback uses to reach the set.
   */
  public static Set getDelegates(ActivityDelegateManager manager) {
    return manager.delegates;
  }

  public void addDelegate(ActivityDelegate activityDelegate) {
    delegates.add(activityDelegate);
  }

  public void removeDelegate(ActivityDelegate delegate) {
    delegates.remove(delegate);
  }

  public void notifyCreate() {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onCreate(activity);
    }
  }

  public void notifyStart() {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onStart(activity);
    }
  }

  public void notifyResume() {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onResume(activity);
    }
  }

  public void notifyPause() {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onPause(activity);
    }
  }

  public void notifyStop() {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onStop(activity);
    }
  }

  public void notifyDestroy() {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onDestroy(activity);
    }
  }

  /**
   * The intent and focus hooks receive only the event, not the stored activity.
   */
  public void notifyNewIntent(Intent intent) {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onNewIntent(intent);
    }
  }

  public void notifyPreCreate() {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onPreCreate(activity);
    }
  }

  public void notifyWindowFocusChanged(boolean hasWindowFocus) {
    for (ActivityDelegate activityDelegate : delegates) {
      activityDelegate.onWindowFocusChanged(hasWindowFocus);
    }
  }
}
