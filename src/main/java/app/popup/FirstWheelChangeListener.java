/*
 * On each first-wheel change, the chosen first item is looked up in the popup's second-list map,
 * and the matching list is loaded into the second wheel. The same list is then stored as the
 * popup's current second list, and the new first selection is announced to accessibility services.
 */
package app.popup;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.DoubleWheelPopup;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Refills the second wheel of a {@link DoubleWheelPopup} when the first wheel changes.
 */
public class FirstWheelChangeListener implements Wheel.OnItemChangeListener {
    public final DoubleWheelPopup popup;
    
    public FirstWheelChangeListener(DoubleWheelPopup doubleWheelPopup) {
        this.popup = doubleWheelPopup;
    }
    
    @Override
    public void onItemChanged(int index) {
        String item = (String) DoubleWheelPopup.getFirstList(this.popup).get(index);
        List secondItems = (List)DoubleWheelPopup.getSecondListMap(this.popup).get(item);
        // An unmapped first item gets a one-entry list holding an empty string, so the second
        // wheel is never fed null from here.
        if (secondItems == null) {
            secondItems = new ArrayList();
            secondItems.add("");
        }
        DoubleWheelPopup.getSecondWheel(this.popup).setData(secondItems);
        // Keeping the stored list in step with the wheel lets WheelConfirmListener index the same
        // list the wheel shows.
        DoubleWheelPopup.setSecondList(this.popup, secondItems);
        DoubleWheelPopup.getFirstWheel(this.popup).setContentDescription(this.popup.getFirstSelectedItem());
        DoubleWheelPopup.getFirstWheel(this.popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
