/*
 * When the first wheel changes, the update cascades downward. The chosen first item selects the
 * second list from the second-list map, and entry 0 of that new list selects the third list from
 * the third-list map. Each wheel and the popup's stored list are updated together, and the first
 * selection is then announced for accessibility.
 */
package app.popup;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.TripleWheelPopup;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Refills the second and third wheels of a {@link TripleWheelPopup} when the first wheel changes.
 */
public class TripleWheelFirstChangeListener implements Wheel.OnItemChangeListener {
    public final TripleWheelPopup popup;
    
    public TripleWheelFirstChangeListener(TripleWheelPopup tripleWheelPopup) {
        this.popup = tripleWheelPopup;
    }
    
    @Override
    public void onItemChanged(int index) {
        String firstItem = TripleWheelPopup.getFirstList(this.popup).get(index);
        // With no second-list map, both lower wheels keep their data and only the announcement
        // runs.
        if (TripleWheelPopup.getSecondListMap(this.popup) != null) {
            List secondItems = (List)TripleWheelPopup.getSecondListMap(this.popup).get(firstItem);
            // An unmapped first item gets a one-entry list holding an empty string, so entry 0
            // below always exists.
            if (secondItems == null) {
                secondItems = new ArrayList();
                secondItems.add("");
            }
            TripleWheelPopup.getSecondWheel(this.popup).setData(secondItems);
            TripleWheelPopup.setSecondList(this.popup, secondItems);
            if (TripleWheelPopup.getThirdListMap(this.popup) != null) {
                // The third list follows entry 0 of the new second list; for example, if the first
                // item maps to [X, Y], the third wheel gets the list mapped to X.
                String secondItem = (String) secondItems.get(0);
                List thirdItems = (List)TripleWheelPopup.getThirdListMap(this.popup).get(secondItem);
                // Same empty-string fallback as for the second wheel when the second item has no
                // mapping.
                if (thirdItems == null) {
                    thirdItems = new ArrayList();
                    thirdItems.add("");
                }
                TripleWheelPopup.getThirdWheel(this.popup).setData(thirdItems);
                TripleWheelPopup.setThirdList(this.popup, thirdItems);
            }
        }
        TripleWheelPopup.getFirstWheel(this.popup).setContentDescription(this.popup.getFirstSelectedItem());
        TripleWheelPopup.getFirstWheel(this.popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
