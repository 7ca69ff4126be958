/*
 * On each wheel item change, sets the wheel's content description to the selected value and sends
 * a hover-enter accessibility event to report it.
 */
package app.ui.blur;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.wheel.Wheel;
import com.didichuxing.cube.widget.SimpleWheelPopup;

public class WheelAccessibilityListener implements Wheel.OnItemChangedListener {
   public final SimpleWheelPopup popup;

   public WheelAccessibilityListener(SimpleWheelPopup popup) {
      this.popup = popup;
   }

   @Override
   public void onItemChanged(int currentIndex) {
      SimpleWheelPopup.getWheel(this.popup).setContentDescription(SimpleWheelPopup.getWheel(this.popup).getSelectedValue());
      SimpleWheelPopup.getWheel(this.popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
   }
}
