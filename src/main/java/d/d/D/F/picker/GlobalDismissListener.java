package d.d.D.F.picker;

import android.view.View;

import com.didi.sdk.view.picker.TimePickerGlobal;

/**
 * Dismisses the picker on click; no selection is read.
 */
public class GlobalDismissListener implements View.OnClickListener {
    public final TimePickerGlobal picker;

    public GlobalDismissListener(TimePickerGlobal picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
    }
}
