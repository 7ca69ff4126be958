/*
 * Confirm handler that runs the popup's right-click listener first. If a callback is set, it maps
 * both wheels' selected indices to items from the popup's first and second lists, then dismisses
 * the popup regardless.
 */
package app.popup;

import android.view.View;

import com.didi.sdk.view.DoubleWheelPopup;

/**
 * Reports the selection of both wheels of a {@link DoubleWheelPopup} and dismisses it.
 */
public class WheelConfirmListener implements View.OnClickListener {
    public final DoubleWheelPopup popup;
    
    public WheelConfirmListener(DoubleWheelPopup doubleWheelPopup) {
        this.popup = doubleWheelPopup;
    }
    
    @Override
    public void onClick(View view) {
        if (DoubleWheelPopup.getRightClickListener(this.popup) != null) {
            DoubleWheelPopup.getRightClickListener(this.popup).onClick(view);
        }
        if (DoubleWheelPopup.getCallback(this.popup) != null) {
            int selectedIndex = DoubleWheelPopup.getFirstWheel(this.popup).getSelectedIndex();
            int selectedIndex2 = DoubleWheelPopup.getSecondWheel(this.popup).getSelectedIndex();
            // Without a first list the callback is skipped entirely, but the dismiss at the end
            // still runs.
            if (DoubleWheelPopup.getFirstList(this.popup) != null) {
                // The second list is the one FirstWheelChangeListener stores on each first-wheel
                // change, so index2 is looked up in the list the second wheel shows.
                if (DoubleWheelPopup.getSecondList(this.popup) != null) {
                    DoubleWheelPopup.getCallback(this.popup)
                      .onDoubleWheelChanged(
                        selectedIndex,
                        (String) DoubleWheelPopup.getFirstList(this.popup).get(selectedIndex),
                        selectedIndex2,
                        (String) DoubleWheelPopup.getSecondList(this.popup).get(selectedIndex2));
                } else {
                    // Without a second list, the second slot is reported as 0 and null. Example:
                    // index 2 gives onDoubleWheelChanged(2, first[2], 0, null).
                    DoubleWheelPopup.getCallback(this.popup)
                      .onDoubleWheelChanged(selectedIndex, (String) DoubleWheelPopup.getFirstList(this.popup).get(selectedIndex), 0, null);
                }
            }
        }
        this.popup.dismiss();
    }
}
