/*
 * Detects the end of a scroll on a view. Each touch-up records scrollY and posts a ScrollCheckTask
 * 100 ms later, at most one at a time. The task fires onScrollStopped when the offset is
 * unchanged, or repeats the check. lastScrollY and checkScheduled are the state shared with the
 * task.
 */
package exposure.tracking;

import android.view.View;

public class ScrollExposureTracker {

  public View view;
  public ExposureCallback callback;
  public int lastScrollY;
  public boolean checkScheduled;

  public ScrollExposureTracker(View view) {
    this.view = view;
    // Replaces any touch listener already set on the view.
    this.view.setOnTouchListener(new ExposureTouchListener(this));
  }

  public static View getView(ScrollExposureTracker tracker) {
    return tracker.view;
  }

  public static void onTouchUp(ScrollExposureTracker tracker) {
    tracker.scheduleScrollCheck();
  }

  // Re-checks the scroll position after a short delay until it stops changing.
  private void scheduleScrollCheck() {
    if (!checkScheduled) {
      lastScrollY = view.getScrollY();
      checkScheduled = true;
      // A position unchanged across 100 ms counts as stopped; the checkScheduled guard stops
      // repeated touch-ups from stacking up tasks.
      view.postDelayed(new ScrollCheckTask(this), 100);
    }
  }

  public ExposureCallback getCallback() {
    return callback;
  }

  public void setCallback(ExposureCallback callback) {
    this.callback = callback;
  }

  public interface ExposureCallback {
    void onScrollStopped();
  }
}
