package d.d.D.F.picker;

import android.view.View;

import com.didi.sdk.view.picker.CommonTimePicker;

/**
 * Dismisses the picker and then runs its ActionCallback, if one is set.
 */
public class TimePickerDismissListener implements View.OnClickListener {
    public final CommonTimePicker picker;

    public TimePickerDismissListener(CommonTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
        if (CommonTimePicker.getCallback(picker) != null) {
            CommonTimePicker.getCallback(picker).onAction();
        }
    }
}
