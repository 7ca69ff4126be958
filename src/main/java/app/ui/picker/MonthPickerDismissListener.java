/*
 * Click handler that dismisses the month picker without calling its cancel, confirm or month
 * listeners.
 */
package app.ui.picker;

import android.view.View;

import com.didichuxing.cube.widget.picker.MonthPicker;

public class MonthPickerDismissListener implements View.OnClickListener {
    public final MonthPicker picker;
    public MonthPickerDismissListener(MonthPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
