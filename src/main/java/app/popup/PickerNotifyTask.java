/*
 * Runnable that hands the dialog's wheel to its wheel adapter through bindWheel. With no adapter
 * set, running it does nothing, so it is harmless before an adapter exists.
 */
package app.popup;

import com.didi.sdk.view.SimplePickerPopDialog;

/**
 * Binds the wheel of a {@link SimplePickerPopDialog} to its adapter.
 */
public class PickerNotifyTask implements Runnable {
    public final SimplePickerPopDialog dialog;
    
    public PickerNotifyTask(SimplePickerPopDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        if (SimplePickerPopDialog.getWheelAdapter(this.dialog) != null) {
            SimplePickerPopDialog.getWheelAdapter(this.dialog).bindWheel(SimplePickerPopDialog.getWheel(this.dialog));
        }
    }
}
