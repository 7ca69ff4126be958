/*
 * Builds a multi-column wheel picker whose columns come either from a fixed grid of lists
 * (setDataList) or from ItemProviders, each of which produces its column from the items chosen in
 * the columns before it (setProviders). Only one source can be set, and only once; it fixes
 * wheelCount and allocates selectedIndices. initViews inflates one wheel per column, applies any
 * selections and config stored in the pending fields before the source existed, and fills every
 * wheel through updateWheels. Turning a wheel records its index, resets every later provider
 * column to its first item, reports the selection and confirms when confirmOnChange is set.
 */
package com.didi.sdk.view.picker;

import android.view.LayoutInflater;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.List;

abstract class PickerBaseFree<T extends PickerItem> extends PickerBase<T> {

    private List<List<T>> dataList;   // 对所有选项的描述，二维网格
    private ItemProvider<T>[] providers; // 按前面各列的选中项动态生成的列表

    @Override
    protected void initViews() {
        super.initViews();
        initWheels();
        // Set only after initWheels, so pending selections are applied inside it; from then on the
        // setInitial methods return at once.
        initialized = true;
    }

    /** 设置所有选项 */
    public void setDataList(List<List<T>> dataList) {
        // Ignored when either source is already set or the argument is null.
        if (providers == null && this.dataList == null
                && dataList != null) {
            this.dataList = dataList;
            wheelCount = this.dataList.size();
            selectedIndices = new int[wheelCount];
        }
    }

    /** 依赖前面各列选中项的列表 */
    public void setProviders(ItemProvider<T>... providers) {
        if (dataList == null && this.providers == null
                && providers != null) {
            this.providers = providers;
            wheelCount = this.providers.length;
            selectedIndices = new int[wheelCount];
        }
    }

    /** 初始化滚轮 */
    protected void initWheels() {
        // Returns before creating any wheel when there is no source or no root view.
        if ((dataList == null && providers == null) || rootView == null) return;
        wheels = new NumberPickerView[wheelCount];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = (NumberPickerView) LayoutInflater.from(getContext()).inflate(R.layout.picker_wheel, wheelContainer, false);
            wheelContainer.addView(wheels[i]);
            final int wheel = i;
            wheels[i].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView p, int oldVal, int newVal) {
                    // Changes are ignored while isAdded() is false.
                    if (!isAdded()) return;
                    selectedIndices[wheel] = newVal;
                    // Later provider columns depend on this one, so they go back to index 0 before
                    // the selection is reported; with dataList the reset does nothing.
                    resetWheelsFrom(wheel + 1);
                    onSelectionChanged(getSelectedItems(), getSelectedIndices());
                    if (confirmOnChange) confirm();
                }
            });
        }
        resetWheelsFrom(startWheel);
        resetWheelsFrom(focusWheel);
        // Pending values come from setInitial calls made before a source existed. Items are
        // applied before indices, so where both are given the indices win.
        if (!initialized) {
            setInitialSelectedItems(pendingItems);
            setInitialSelectedIndices(pendingIndices);
            applyConfig(pendingConfig, pendingConfigExtra);
        }
        // Redraws every wheel from selectedIndices, which the pending selections may have changed.
        updateWheels();
    }

    /** 设置初始选中项（无需setSelectedIndices） */
    @Override
    public void setInitialSelectedItems(T... items) {
        if (initialized) return;
        if (dataList == null && providers == null) {
            pendingItems = items;
            return;
        }
        if (items == null) return;
        List<T> pItems = new ArrayList<>();
        // Example with providers: items {A, X} where column 0 holds A at index 2 and the provider
        // for column 1, given [A], returns [W, X]. The result is indices {2, 1}.
        for (int i = 0; i < Math.min(items.length, wheelCount); i++) {
            T item = items[i];
            int index = -1;
            if (providers != null) {
                List<T> newItems = providers[i].provideItems(pItems);
                // A null or empty provider list stops matching; later columns keep their indices.
                if (newItems == null || newItems.isEmpty()) break;
                // 如有新列表中完全匹配的项，则将其作为选中项，否则将新列表第1项作为选中项
                index = indexOfItem(newItems, item);
                int newIndex = index >= 0 ? index : 0;
                pItems.add(newItems.get(newIndex));
            } else {
                // 若data包已规定选项，则依data而定
                List<T> data = dataList.get(i);
                // Matches with List.indexOf, that is by equals, while the provider branch compares
                // names.
                index = data.indexOf(item);
            }
            // The first unmatched item ends the loop; columns before it keep their new indices.
            if (index < 0) return;
            selectedIndices[i] = index;
        }
    }

    /** 设置初始选中项（无需setSelectedIndices） */
    @Override
    public void setInitialSelectedIndices(int... indices) {
        if (initialized) return;
        if (dataList == null && providers == null) {
            pendingIndices = indices;
            return;
        }
        if (indices == null) return;
        List<T> pItems = new ArrayList<>();
        for (int i = 0; i < Math.min(indices.length, wheelCount); i++) {
            if (providers != null) {
                List<T> newItems = providers[i].provideItems(pItems);
                // An index out of range for its column ends the loop, leaving that column and the
                // ones after it unchanged.
                if (newItems != null && indices[i] >= 0 && indices[i] < newItems.size()) {
                    selectedIndices[i] = indices[i];
                    pItems.add(newItems.get(indices[i]));
                } else break;
            } else {
                if (indices[i] >= 0 && indices[i] < dataList.get(i).size()) {
                    selectedIndices[i] = indices[i];
                } else break;
            }
        }
    }

    /** 根据先前各列选中项，更新全部滚轮 */
    private void updateWheels() {
        List<T> pItems = new ArrayList<>();
        for (int i = 0; i < wheelCount; i++) {
            List<T> items = providers != null ?
                    providers[i].provideItems(pItems) : dataList.get(i);
            // Requires every column list to be non-empty and each selectedIndices entry to be
            // within its list, or get throws.
            pItems.add(items.get(selectedIndices[i]));
            wheels[i].setDisplayedItems(toNameArray(items));
            wheels[i].setValue(selectedIndices[i]);
        }
        onSelectionChanged(pItems, selectedIndices);
    }

    /** 重置后面的列，从指定列开始 */
    private void resetWheelsFrom(int wheel) {
        if (providers == null) { // 若dataList已规定选项则无需重置
            return;
        }
        List<T> pItems = new ArrayList<>();
        // Rebuilds the chosen items of the columns before wheel; each provider receives the items
        // chosen so far.
        for (int i = 0; i < wheel; i++) {
            pItems.add(providers[i].provideItems(pItems).get(selectedIndices[i]));
        }
        for (int i = wheel; i < wheelCount; i++) {
            // Each reset column moves to its first item, and that item feeds the provider of the
            // next column.
            selectedIndices[i] = 0;
            List<T> items = providers[i].provideItems(pItems);
            wheels[i].setDisplayedItems(toNameArray(items));
            wheels[i].setValue(selectedIndices[i]);
            pItems.add(items.get(selectedIndices[i]));
        }
    }

    @Override
    protected List<T> getSelectedItems() { // 请勿修改返回的list
        List<T> pItems = new ArrayList<>();
        for (int i = 0; i < wheelCount; i++) {
            // With providers the lists are rebuilt on every call by running each provider in
            // order.
            List<T> items = providers != null ?
                    providers[i].provideItems(pItems) : dataList.get(i);
            pItems.add(items.get(selectedIndices[i]));
        }
        return pItems;
    }

    @Override
    protected int[] getSelectedIndices() { // 请勿修改返回的数组
        // Returns the live field, so writing to it changes the picker's selection.
        return selectedIndices;
    }

    private String[] toNameArray(List<T> items) {
        String[] strings = new String[items.size()];
        for (int i = 0; i < items.size(); i++) strings[i] = items.get(i).getName();
        return strings;
    }

    private int indexOfItem(List<T> items, T what) {
        for (int i = 0; i < items.size(); i++) {
            // Items are matched by name, not by equals.
            if (items.get(i).getName().equals(what.getName())) {
                return i;
            }
        }
        return -1;
    }
}
