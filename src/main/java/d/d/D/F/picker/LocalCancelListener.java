package d.d.D.F.picker;

import android.view.View;

import com.didi.sdk.view.picker.TimePickerLocal;

/**
 * Dismisses the picker on click without reading any selection.
 */
public class LocalCancelListener implements View.OnClickListener {
    public final TimePickerLocal picker;

    public LocalCancelListener(TimePickerLocal picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
    }
}
