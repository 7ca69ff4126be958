/*
 * Shows one wheel per column, filled either from fixed lists set by setColumns or from ItemFilter
 * sources set by setCascades; each filter receives the items chosen in the columns to its left.
 * Call exactly one of those two first, because each returns early once either source is set and
 * each sizes pickerCount and pickerIndexes, the shared array of selected positions per column.
 * setItems and setDefaultIndexes turn their arguments into positions in pickerIndexes, or store
 * them if no source is set yet. setupViews builds the wheels, replays the stored arguments and
 * then locks further changes. From then on CascadeValueListener writes pickerIndexes and refreshes
 * the columns to the right of the one that moved.
 */
package d.d.D.F.picker;

import android.view.LayoutInflater;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.picker.NumberPickerView;
import com.didi.sdk.view.picker.PickerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * base picker that support cascade selection
 *
 * @param <T> item type
 */
public abstract class CascadePicker<T extends PickerItem> extends PickerBase<T> {

    /**
     * Fixed item lists, one per column; stays null when cascade sources are used.
     */
    public List<List<T>> columns;
    /**
     * One filter per column; stays null when fixed columns are used.
     */
    public ItemFilter<T>[] cascadeSources;

    /**
     * Walks the columns left to right, collecting each chosen item so later cascade filters can
     * see it, then pushes labels and positions to every wheel and reports the full selection
     * through onPrepare. Each pickerIndexes entry must lie within its column's list, or get throws
     * IndexOutOfBoundsException.
     */
    private void refreshColumns() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < pickerCount; i++) {
            List<T> items = cascadeSources != null ? cascadeSources[i].filterItems(selected) : columns.get(i);
            selected.add(items.get(pickerIndexes[i]));
            pickers[i].setDisplayedValues(labelsOf(items));
            pickers[i].setValue(pickerIndexes[i]);
        }
        onPrepare(selected, pickerIndexes);
    }

    /**
     * Static bridge so CascadeValueListener can reach the private refresh.
     */
    public static void refreshColumnsFrom(CascadePicker picker, int startIndex) {
        picker.refreshCascadeFrom(startIndex);
    }

    private String[] labelsOf(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.get(i).getLabel();
        }
        return labels;
    }

    /**
     * With fixed columns no list depends on its neighbours, so there is nothing to rebuild.
     */
    private void refreshCascadeFrom(int startIndex) {
        if (cascadeSources == null) {
            return;
        }
        List<T> parentSelection = new ArrayList<>();
        // Rebuilds the chain of parent selections for the columns left of startIndex, keeping
        // their positions.
        for (int i = 0; i < startIndex; i++) {
            List<T> items = cascadeSources[i].filterItems(parentSelection);
            T selected = items.get(pickerIndexes[i]);
            parentSelection.add(selected);
        }
        // Every column from startIndex onward resets to its first item, because its list may have
        // changed. With three columns and startIndex 1, columns 1 and 2 both go back to index 0.
        // An empty filtered list makes get(0) throw.
        for (int i = startIndex; i < pickerCount; i++) {
            pickerIndexes[i] = 0;
            List<T> current = cascadeSources[i].filterItems(parentSelection);
            pickers[i].setDisplayedValues(labelsOf(current));
            pickers[i].setValue(pickerIndexes[i]);
            parentSelection.add(current.get(pickerIndexes[i]));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<T> buildItems() {
        // Same left-to-right walk as refreshColumns, but it only collects the items and leaves the
        // wheels untouched.
        List<T> result = new ArrayList<>();
        for (int i = 0; i < pickerCount; i++) {
            List<T> items = cascadeSources != null ? cascadeSources[i].filterItems(result) : columns.get(i);
            result.add(items.get(pickerIndexes[i]));
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int[] getSelectedIndexes() {
        // Hands out the live array rather than a copy, so a caller that writes to it changes the
        // selection.
        return pickerIndexes;
    }

    /**
     * create one wheel per column and show the current selection
     */
    public void initColumns() {
        // Without a source or an inflated root view there are no columns to show.
        if ((columns == null && cascadeSources == null) || rootView == null) {
            return;
        }
        pickers = new NumberPickerView[pickerCount];
        for (int i = 0; i < pickerCount; i++) {
            // Inflated without attaching, then added explicitly, so every wheel ends up in
            // pickerContainer. Each wheel's listener carries its column index.
            pickers[i] = (NumberPickerView) LayoutInflater.from(getContext())
                    .inflate(R.layout.picker_wheel, pickerContainer, false);
            pickerContainer.addView(pickers[i]);
            pickers[i].setOnValueChangedListener(new CascadeValueListener(this, i));
        }
        // styleOverride is applied before mStyle.
        applyStyle(styleOverride);
        applyStyle(mStyle);
        // Replays values stored before any source existed. setDefaultIndexes runs after setItems,
        // so where both cover a column the default index is the one kept.
        if (!argumentsLocked) {
            setItems(items);
            setDefaultIndexes(defaultIndexes);
            setPickerVisibility(pendingVisibility, pendingPickerIndexes);
        }
        // Must come last so the wheels show the positions just written.
        refreshColumns();
    }

    /**
     * set simple columns
     *
     * @param columns columns
     */
    public void setColumns(List<List<T>> columns) {
        // Only the first source sticks: once columns or cascades are set, later calls are ignored,
        // and so is null.
        if (cascadeSources != null || this.columns != null || columns == null) {
            return;
        }
        this.columns = columns;
        pickerCount = this.columns.size();
        pickerIndexes = new int[pickerCount];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupViews() {
        super.setupViews();
        initColumns();
        // From here on setItems and setDefaultIndexes return immediately.
        argumentsLocked = true;
    }

    /**
     * set cascade providers
     *
     * @param providers providers
     */
    public void setCascades(ItemFilter<T>... providers) {
        // Same single-assignment rule as setColumns.
        if (columns != null || cascadeSources != null || providers == null) {
            return;
        }
        cascadeSources = providers;
        pickerCount = cascadeSources.length;
        pickerIndexes = new int[pickerCount];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setItems(T... items) {
        if (argumentsLocked) {
            return;
        }
        // No source yet, so the items are kept for initColumns to replay.
        if (columns == null && cascadeSources == null) {
            this.items = items;
            return;
        }
        if (items == null) {
            return;
        }
        List<T> passedSources = new ArrayList<>();
        // Columns are matched left to right up to the shorter of items and pickerCount. The first
        // item that is not found stops the loop and leaves the later columns as they were, so for
        // items [A, X] with X missing from column 1, only column 0 moves.
        for (int i = 0; i < Math.min(items.length, pickerCount); i++) {
            T item = items[i];
            List<T> list;
            int indexSelected = -1;
            if (cascadeSources != null) {
                // Cascade columns match by label through indexOfItem. Fixed columns use
                // List.indexOf, which relies on equals.
                list = cascadeSources[i].filterItems(passedSources);
                if (list == null || list.isEmpty()) {
                    return;
                }
                indexSelected = indexOfItem(list, item);
                passedSources.add(indexSelected >= 0 ? list.get(indexSelected) : list.get(0));
            } else {
                list = columns.get(i);
                indexSelected = list.indexOf(item);
            }
            if (indexSelected < 0) {
                return;
            }
            pickerIndexes[i] = indexSelected;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDefaultIndexes(int... defaultIndexes) {
        if (argumentsLocked) {
            return;
        }
        if (columns == null && cascadeSources == null) {
            this.defaultIndexes = defaultIndexes;
            return;
        }
        if (defaultIndexes == null) {
            return;
        }
        List<T> passedSources = new ArrayList<>();
        // Stops at the first index that is out of range for its column, keeping the columns
        // already set. For defaults [1, 5] with a three-item second column, column 0 becomes 1 and
        // column 1 keeps its old position.
        for (int i = 0; i < Math.min(defaultIndexes.length, pickerCount); i++) {
            List<T> list;
            if (cascadeSources != null) {
                list = cascadeSources[i].filterItems(passedSources);
                if (list == null || defaultIndexes[i] < 0 || defaultIndexes[i] >= list.size()) {
                    break;
                }
                pickerIndexes[i] = defaultIndexes[i];
                passedSources.add(list.get(defaultIndexes[i]));
            } else {
                list = columns.get(i);
                if (defaultIndexes[i] < 0 || defaultIndexes[i] >= list.size()) {
                    break;
                }
                pickerIndexes[i] = defaultIndexes[i];
            }
        }
    }

    /**
     * Returns the first position whose label equals the item's label, or -1. An item in the list
     * with a null label throws NullPointerException.
     */
    private int indexOfItem(List<T> list, T item) {
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            String label = t.getLabel();
            if (label.equals(item.getLabel())) {
                return i;
            }
        }
        return -1;
    }
}
