package d.d.D.F.picker;

import android.view.View;

import com.didi.sdk.view.picker.TimePickerLocal;

/**
 * On click it reads the selection first and then dismisses, so the result is taken before
 * teardown.
 */
public class LocalConfirmListener implements View.OnClickListener {
    public final TimePickerLocal picker;

    public LocalConfirmListener(TimePickerLocal picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.getSelectedItems();
        picker.dismiss();
    }
}
