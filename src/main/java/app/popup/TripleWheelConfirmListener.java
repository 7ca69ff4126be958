/*
 * Confirm handling runs the popup's confirm-click listener first. If a result listener is set, the
 * three selected indices are then mapped to items from whichever lists exist, and the popup is
 * dismissed last in every case.
 */
package app.popup;

import android.view.View;

import com.didi.sdk.view.TripleWheelPopup;

/**
 * Reports the selection of the three wheels of a {@link TripleWheelPopup} and dismisses it.
 */
public class TripleWheelConfirmListener implements View.OnClickListener {
    public final TripleWheelPopup popup;
    
    public TripleWheelConfirmListener(TripleWheelPopup tripleWheelPopup) {
        this.popup = tripleWheelPopup;
    }
    
    @Override
    public void onClick(View view) {
        if (TripleWheelPopup.getConfirmClickListener(this.popup) != null) {
            TripleWheelPopup.getConfirmClickListener(this.popup).onClick(view);
        }
        if (TripleWheelPopup.getResultListener(this.popup) != null) {
            // All three indices are read up front, even when the matching list is absent; indices
            // without a list are not reported.
            int selectedIndex = TripleWheelPopup.getFirstWheel(this.popup).getSelectedIndex();
            int selectedIndex2 = TripleWheelPopup.getSecondWheel(this.popup).getSelectedIndex();
            int selectedIndex3 = TripleWheelPopup.getThirdWheel(this.popup).getSelectedIndex();
            // Without a first list nothing is reported, but the popup still closes.
            if (TripleWheelPopup.getFirstList(this.popup) != null) {
                // items are read only from the lists that exist
                String firstItem = TripleWheelPopup.getFirstList(this.popup).get(selectedIndex);
                if (TripleWheelPopup.getSecondList(this.popup) == null) {
                    // Missing later lists are reported as index 0 and an empty string; for
                    // example, first index 2 with no second list gives onValuesChanged(2,
                    // first[2], 0, "", 0, "").
                    TripleWheelPopup.getResultListener(this.popup).onValuesChanged(selectedIndex, firstItem, 0, "", 0, "");
                } else if (TripleWheelPopup.getThirdList(this.popup) == null) {
                    // A second list with no third list, for example indices 1 and 4, gives
                    // onValuesChanged(1, first[1], 4, second[4], 0, "").
                    String secondItem = TripleWheelPopup.getSecondList(this.popup).get(selectedIndex2);
                    TripleWheelPopup.getResultListener(this.popup).onValuesChanged(selectedIndex, firstItem, selectedIndex2, secondItem, 0, "");
                } else {
                    // The lists are assumed to cover the wheels' indices, since each get is
                    // unchecked.
                    String secondItem = TripleWheelPopup.getSecondList(this.popup).get(selectedIndex2);
                    String thirdItem = TripleWheelPopup.getThirdList(this.popup).get(selectedIndex3);
                    TripleWheelPopup.getResultListener(this.popup).onValuesChanged(selectedIndex, firstItem, selectedIndex2, secondItem, selectedIndex3, thirdItem);
                }
            }
        }
        this.popup.dismiss();
    }
}
