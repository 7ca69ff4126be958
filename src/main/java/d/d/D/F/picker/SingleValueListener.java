package d.d.D.F.picker;

import com.didi.sdk.view.picker.NumberPickerView;

/**
 * Forwards one wheel's new value to a BasePickerV1 through setColumnValue, skipping hosts that are
 * not added. When keepSelection is set it also reads the selection after each change.
 */
public class SingleValueListener implements NumberPickerView.OnValueChangedListener {
    public final BasePickerV1 host;
    public final int columnIndex;

    public SingleValueListener(BasePickerV1 host, int columnIndex) {
        this.host = host;
        this.columnIndex = columnIndex;
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (!host.isAdded()) {
            return;
        }
        host.setColumnValue(columnIndex, newVal);
        if (host.keepSelection) {
            host.getSelectedItems();
        }
    }
}
