package d.d.D.F.picker;

import com.didi.sdk.view.SimpleWheelPopup;
import com.didi.sdk.view.picker.CommonSimplePicker;

import java.util.List;

/**
 * Turns a picker selection into a single wheel result: it takes the index and label at position
 * getLeadingCount(picker) and passes them to the listener. Both the list and the index array need
 * more entries than that count, or the lookup throws.
 */
public class SimplePickerSelectionListener implements SelectionCallback<TextPickerItem> {
    public final CommonSimplePicker picker;
    public final SimpleWheelPopup.OnWheelSelectListener callback;

    public SimplePickerSelectionListener(CommonSimplePicker picker, SimpleWheelPopup.OnWheelSelectListener callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void onSelected(List<TextPickerItem> list, int[] indices) {
        callback.onWheelSelect(indices[CommonSimplePicker.getLeadingCount(picker)], list.get(CommonSimplePicker.getLeadingCount(picker)).getLabel());
    }
}
