/*
 * On each change, copies the wheel's own selected value into its content description and sends a
 * hover-enter accessibility event so the value is announced. The index parameter is not used.
 */
package app.popup;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.SimpleWheelPopup;
import com.didi.sdk.view.wheel.Wheel;

/**
 * Announces the wheel's selection of a {@link SimpleWheelPopup} for accessibility.
 */
public class SimpleWheelChangeListener implements Wheel.OnItemChangeListener {
    public final SimpleWheelPopup popup;
    
    public SimpleWheelChangeListener(SimpleWheelPopup simpleWheelPopup) {
        this.popup = simpleWheelPopup;
    }
    
    @Override
    public void onItemChanged(int index) {
        SimpleWheelPopup.getWheel(this.popup).setContentDescription(SimpleWheelPopup.getWheel(this.popup).getSelectedValue());
        SimpleWheelPopup.getWheel(this.popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
