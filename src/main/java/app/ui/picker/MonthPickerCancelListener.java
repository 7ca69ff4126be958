/*
 * Cancel-button handler for the month picker. It forwards the click to the optional cancel
 * listener, then always dismisses, so the callback runs while the picker is still showing.
 */
package app.ui.picker;

import android.view.View;

import com.didichuxing.cube.widget.picker.MonthPicker;

public class MonthPickerCancelListener implements View.OnClickListener {
    public final MonthPicker picker;
    public MonthPickerCancelListener(MonthPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.cancelListener != null) {
            picker.cancelListener.onClick(v);
        }
        picker.dismiss();
    }
}
