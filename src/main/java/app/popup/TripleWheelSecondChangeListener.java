/*
 * When the second wheel changes, the selected second item picks the third list from the third-list
 * map. That list becomes both the popup's stored third list and the third wheel's data, and the
 * second selection is then announced for accessibility.
 */
package app.popup;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.TripleWheelPopup;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Refills the third wheel of a {@link TripleWheelPopup} when the second wheel changes.
 */
public class TripleWheelSecondChangeListener implements Wheel.OnItemChangeListener {
    public final TripleWheelPopup popup;
    
    public TripleWheelSecondChangeListener(TripleWheelPopup tripleWheelPopup) {
        this.popup = tripleWheelPopup;
    }
    
    @Override
    public void onItemChanged(int index) {
        // Runs only when both a current second list and a third-list map exist; the announcement
        // below runs either way.
        if (!(TripleWheelPopup.getSecondList(this.popup) == null || TripleWheelPopup.getThirdListMap(this.popup) == null)) {
            TripleWheelPopup.setThirdList(this.popup,
              (List) TripleWheelPopup.getThirdListMap(this.popup).get(TripleWheelPopup.getSecondList(this.popup).get(index)));
            // An unmapped second item leaves a null third list, which is replaced by a new list
            // with one empty-string entry before the wheel is fed.
            if (TripleWheelPopup.getThirdList(this.popup) == null) {
                TripleWheelPopup.setThirdList(this.popup, new ArrayList());
                TripleWheelPopup.getThirdList(this.popup).add("");
            }
            TripleWheelPopup.getThirdWheel(this.popup).setData(TripleWheelPopup.getThirdList(this.popup));
        }
        TripleWheelPopup.getSecondWheel(this.popup).setContentDescription(this.popup.getSecondSelectedItem());
        TripleWheelPopup.getSecondWheel(this.popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
