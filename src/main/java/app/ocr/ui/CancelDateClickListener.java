/*
 * Click handler for the picker header's cancel button: it only closes the picker.
 */
package app.ocr.ui;

import android.view.View;

import com.didi.sdk.view.picker.FreePicker;

// Minimal click handler for date picker cancel button
public class CancelDateClickListener implements View.OnClickListener {
    public final DatePickerHelper owner;
    public final FreePicker picker;

    public CancelDateClickListener(DatePickerHelper owner, FreePicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // No selection listener is called, so the edited field keeps its previous text.
        picker.dismiss();
    }
}
