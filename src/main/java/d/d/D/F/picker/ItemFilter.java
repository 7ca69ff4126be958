package d.d.D.F.picker;

import java.util.List;

/**
 * The first column is asked with an empty list. Each later column gets one item per earlier
 * column.
 */
public interface ItemFilter<T extends PickerItem> {
    /**
     * provide the items of a column
     *
     * @param items items selected in the previous columns
     * @return items of the column
     */
    List<T> filterItems(List<T> items);
}
