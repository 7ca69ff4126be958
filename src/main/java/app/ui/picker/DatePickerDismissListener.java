/*
 * Click handler that dismisses the date picker without calling its cancel, confirm or date
 * listeners.
 */
package app.ui.picker;

import android.view.View;

import com.didichuxing.cube.widget.picker.DatePicker;

public class DatePickerDismissListener implements View.OnClickListener {
    public final DatePicker picker;
    public DatePickerDismissListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
    }
}
