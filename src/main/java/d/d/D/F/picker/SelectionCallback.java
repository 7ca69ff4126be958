package d.d.D.F.picker;

import java.util.List;

/**
 * result and status align per column: result.get(i) is the item at status[i].
 */
public interface SelectionCallback<T extends PickerItem> {
    /**
     * receive the selection
     *
     * @param result selected values
     * @param status selected indexes
     */
    void onSelected(List<T> result, int[] status);
}
