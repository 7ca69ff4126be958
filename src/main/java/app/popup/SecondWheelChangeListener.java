/*
 * Puts the popup's current second selection into the second wheel's content description and fires
 * a hover-enter accessibility event on it, so a screen reader can speak the new value.
 */
package app.popup;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.DoubleWheelPopup;
import com.didi.sdk.view.wheel.Wheel;

/**
 * Announces the second wheel's selection of a {@link DoubleWheelPopup} for accessibility.
 */
public class SecondWheelChangeListener implements Wheel.OnItemChangeListener {
    public final DoubleWheelPopup popup;
    
    public SecondWheelChangeListener(DoubleWheelPopup doubleWheelPopup) {
        this.popup = doubleWheelPopup;
    }
    
    @Override
    public void onItemChanged(int index) {
        // The index argument is unused; the text comes from getSecondSelectedItem.
        DoubleWheelPopup.getSecondWheel(this.popup).setContentDescription(this.popup.getSecondSelectedItem());
        DoubleWheelPopup.getSecondWheel(this.popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
