/*
 * Last wheel of the cascade, so its changes refill nothing. Each change sets the third wheel's
 * content description to the popup's third selection and sends a hover-enter event so the value is
 * announced; the index is unused.
 */
package app.popup;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.TripleWheelPopup;
import com.didi.sdk.view.wheel.Wheel;

/**
 * Announces the third wheel's selection of a {@link TripleWheelPopup} for accessibility.
 */
public class TripleWheelThirdChangeListener implements Wheel.OnItemChangeListener {
    public final TripleWheelPopup popup;
    
    public TripleWheelThirdChangeListener(TripleWheelPopup tripleWheelPopup) {
        this.popup = tripleWheelPopup;
    }
    
    @Override
    public void onItemChanged(int index) {
        TripleWheelPopup.getThirdWheel(this.popup).setContentDescription(this.popup.getThirdSelectedItem());
        TripleWheelPopup.getThirdWheel(this.popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
