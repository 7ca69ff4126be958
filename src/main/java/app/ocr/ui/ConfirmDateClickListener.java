/*
 * Click handler for the picker header's confirm button; it closes the picker and then queries the
 * picker's selected items.
 */
package app.ocr.ui;

import android.view.View;

import com.didi.sdk.view.picker.FreePicker;

// Minimal click handler for date picker confirm button
public class ConfirmDateClickListener implements View.OnClickListener {
    public final DatePickerHelper owner;
    public final FreePicker picker;

    public ConfirmDateClickListener(DatePickerHelper owner, FreePicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The picker is dismissed first, and the selection is read after that.
        picker.dismiss();
        picker.getSelectedItems();
    }
}
