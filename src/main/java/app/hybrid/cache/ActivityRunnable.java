/*
 * Holds a BaseRawActivity in a public final field; run is empty, so an instance only carries the
 * activity.
 */
package app.hybrid.cache;

import com.garmetro.garvilix.hybrid.framework.BaseRawActivity;

/**
 * 持有 Activity 的 Runnable，run 为空实现
 */
public class ActivityRunnable implements Runnable {

  public final BaseRawActivity activity;

  public ActivityRunnable(BaseRawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
  }

}
