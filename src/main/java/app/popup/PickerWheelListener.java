/*
 * Wheel change listener that passes each change to the dialog's listener, choosing one of two
 * callbacks by the listener's runtime type.
 */
package app.popup;

import com.didi.sdk.view.SimplePickerPopDialog;
import com.didi.sdk.view.wheel.Wheel;

/**
 * Forwards wheel changes of a {@link SimplePickerPopDialog} to its listener.
 */
public class PickerWheelListener implements Wheel.OnItemChangeListener {
    public final SimplePickerPopDialog dialog;
    
    public PickerWheelListener(SimplePickerPopDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemChanged(int index) {
        // Without a listener the change is dropped.
        if (SimplePickerPopDialog.getListener(this.dialog) != null) {
            // An ItemSelectionListener receives the wheel along with the index through
            // onItemSelected; any other listener receives only onWheelChanged(index), never both.
            if (SimplePickerPopDialog.getListener(this.dialog) instanceof SimplePickerPopDialog.ItemSelectionListener) {
                ((SimplePickerPopDialog.ItemSelectionListener) SimplePickerPopDialog.getListener(this.dialog)).onItemSelected(
                    SimplePickerPopDialog.getWheel(this.dialog), index);
            } else {
                SimplePickerPopDialog.getListener(this.dialog).onWheelChanged(index);
            }
        }
    }
}
