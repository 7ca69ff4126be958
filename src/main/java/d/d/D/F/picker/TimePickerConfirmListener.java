package d.d.D.F.picker;

import android.view.View;

import com.didi.sdk.view.picker.CommonTimePicker;

/**
 * Reads the selected items first, then dismisses the picker on click.
 */
public class TimePickerConfirmListener implements View.OnClickListener {
    public final CommonTimePicker picker;

    public TimePickerConfirmListener(CommonTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.getSelectedItems();
        picker.dismiss();
    }
}
