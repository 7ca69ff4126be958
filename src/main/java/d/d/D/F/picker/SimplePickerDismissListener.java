package d.d.D.F.picker;

import android.view.View;

import com.didi.sdk.view.picker.CommonSimplePicker;

/**
 * Dismisses the picker, then calls its ActionCallback if one is registered, so the callback runs
 * after the dismiss request.
 */
public class SimplePickerDismissListener implements View.OnClickListener {
    public final CommonSimplePicker picker;

    public SimplePickerDismissListener(CommonSimplePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
        if (CommonSimplePicker.getCallback(picker) != null) {
            CommonSimplePicker.getCallback(picker).onAction();
        }
    }
}
