/*
 * Passes each ACTION_UP to ScrollExposureTracker.onTouchUp to start the scroll-stop check;
 * returning false leaves the touch for the view's own handling.
 */
package exposure.tracking;

import android.view.MotionEvent;
import android.view.View;

public class ExposureTouchListener implements View.OnTouchListener {

  public final ScrollExposureTracker tracker;

  public ExposureTouchListener(ScrollExposureTracker tracker) {
    this.tracker = tracker;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      ScrollExposureTracker.onTouchUp(tracker);
    }
    return false;
  }
}
