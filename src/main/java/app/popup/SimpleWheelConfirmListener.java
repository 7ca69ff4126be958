/*
 * Confirm handling runs in a fixed order: the popup's right-click listener first, then the
 * selection callback, then dismiss, which happens even when neither listener is set.
 */
package app.popup;

import android.view.View;

import com.didi.sdk.view.SimpleWheelPopup;

/**
 * Reports the selected item of a {@link SimpleWheelPopup} and dismisses it.
 */
public class SimpleWheelConfirmListener implements View.OnClickListener {
    public final SimpleWheelPopup popup;
    
    public SimpleWheelConfirmListener(SimpleWheelPopup simpleWheelPopup) {
        this.popup = simpleWheelPopup;
    }
    
    @Override
    public void onClick(View view) {
        if (SimpleWheelPopup.getRightClickListener(this.popup) != null) {
            SimpleWheelPopup.getRightClickListener(this.popup).onClick(view);
        }
        if (SimpleWheelPopup.getCallback(this.popup) != null) {
            int selectedIndex = SimpleWheelPopup.getWheel(this.popup).getSelectedIndex();
            // The adapter takes precedence over the plain data list for the item text; with
            // neither present, the callback is not called at all.
            if (SimpleWheelPopup.getAdapter(this.popup) != null) {
                SimpleWheelPopup.getCallback(this.popup).onWheelSelected(selectedIndex, SimpleWheelPopup.getAdapter(this.popup).getItem(selectedIndex));
            } else if (SimpleWheelPopup.getDataList(this.popup) != null) {
                // Example: selected index 3 with no adapter sends onWheelSelected(3, dataList[3]).
                SimpleWheelPopup.getCallback(this.popup).onWheelSelected(selectedIndex, (String) SimpleWheelPopup.getDataList(this.popup).get(selectedIndex));
            }
        }
        this.popup.dismiss();
    }
}
