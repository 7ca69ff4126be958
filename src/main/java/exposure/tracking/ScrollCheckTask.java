/*
 * Delayed check posted by ScrollExposureTracker. It reports onScrollStopped if the scroll offset
 * has not moved since posting, and otherwise posts another check.
 */
package exposure.tracking;

public class ScrollCheckTask implements Runnable {

  public final ScrollExposureTracker tracker;

  public ScrollCheckTask(ScrollExposureTracker tracker) {
    this.tracker = tracker;
  }

  @Override public void run() {
    // The flag is cleared first, so that onTouchUp below can post the next check.
    tracker.checkScheduled = false;

    int newScrollY = ScrollExposureTracker.getView(tracker).getScrollY();
    if (newScrollY == tracker.lastScrollY) {
      // scroll finished.
      if (tracker.callback != null) {
        tracker.callback.onScrollStopped();
      }
    } else {
      ScrollExposureTracker.onTouchUp(tracker);
    }
  }
}
