/*
 * On click it reads the selected items, then dismisses the picker.
 */
package d.d.D.F.picker;

import android.view.View;

import com.didi.sdk.view.picker.CommonSimplePicker;

public class SimplePickerConfirmListener implements View.OnClickListener {
    public final CommonSimplePicker picker;

    public SimplePickerConfirmListener(CommonSimplePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.getSelectedItems();
        picker.dismiss();
    }
}
