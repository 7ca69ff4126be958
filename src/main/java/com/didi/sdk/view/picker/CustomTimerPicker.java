/*
 * Extends the common time picker so that chosen times can be marked unavailable: their wheel
 * entries show a hint text and the confirm button is blocked while one of them is selected.
 * markDisabledItems walks a three-level node tree and rewrites the display text of matching leaf
 * items, and updateButtonState rechecks the current selection on every call and switches the
 * confirm button's text, background and enabled flag. Both paths turn a selection into seconds
 * with computeTimeMillis(...) / 1000 and look that value up in disabledTimes.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;

import com.didi.sdk.base.privatelib.R;

import com.didi.widget.picker.data.PickerItem;
import com.didi.widget.picker.data.PickerNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom timer picker implementation.
 * It is the same with common picker in picker logic.
 *
 * Besides, it supports disabled timers in data array.
 * The disabled item texts would be changed to specific disabled hint.
 * The confirm button would be disabled when a disabled timer is selected.
 */
public class CustomTimerPicker extends CommonTimePicker {

    /**
     * Holds times in seconds, since every lookup compares against computeTimeMillis divided by
     * 1000.
     */
    public List<Long> disabledTimes = new ArrayList<>();
    public String disabledText = "";
    public String disabledHint = "";
    /**
     * The confirm text read on the first call, restored whenever no custom confirmText is set.
     */
    private CharSequence defaultConfirmText;

    @Override
    public int getWheelLayoutId() {
        return R.layout.custom_picker_wheel;
    }

    @Override
    public int getFreeLayoutId() {
        return R.layout.custom_picker_free;
    }

    @Override
    public void updateButtonState(List<PickerItem> dataList, int[] indexes) {
        super.updateButtonState(dataList, indexes);
        // Read only once, right after super has run, so later calls that put disabledText on the
        // button never overwrite the saved default.
        if (defaultConfirmText == null) {
            defaultConfirmText = confirmButton.getText();
        }
        // Integer division drops the milliseconds, so 90,500 ms becomes 90 and must equal an entry
        // exactly.
        long dataTime = computeTimeMillis(timeConfig.getBaseTime(), dataList, indexes) / 1000;
        if(disabledTimes.contains(dataTime)) {
            confirmButton.setText(disabledText);
            if (getContext() != null) {
                confirmButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.common_button_8dp_disable_bg));
            }
            confirmButton.setEnabled(false);
        } else {
            // An empty or null confirmText falls back to the saved default text.
            confirmButton.setText(TextUtils.isEmpty(confirmText) ? defaultConfirmText : confirmText);
            // Restores the normal style because a disabled selection earlier may have replaced the
            // background.
            applyConfirmButtonStyle(confirmButtonStyle);
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Marks disabled item texts as specific disabled hint.
     *
     * @param original  original data tree.
     * @return  filtered data tree.
     */
    @Override
    public List<PickerNode<PickerItem>> markDisabledItems(List<PickerNode<PickerItem>> original) {
        List<PickerNode<PickerItem>> nodes = super.markDisabledItems(original);
        if(nodes == null) {
            return null;
        }
        // Counts down the entries still to match, letting the scan stop early once every entry has
        // been found.
        int disabledCount = disabledTimes.size();
        if(disabledCount == 0) {
            return nodes;
        }
        for(int i = 0; i < nodes.size(); ++i) {
            PickerNode<PickerItem> monthNode = nodes.get(i);
            if(monthNode == null || monthNode.children == null) {
                continue;
            }
            for(int j = 0; j < monthNode.children.size(); ++j) {
                PickerNode<PickerItem> dayNode = monthNode.children.get(j);
                if(dayNode == null || dayNode.children == null) {
                    continue;
                }
                for(int k = 0; k < dayNode.children.size(); ++k) {
                    PickerNode<PickerItem> timeNode = dayNode.children.get(k);
                    // Builds the path to this leaf together with its indexes so computeTimeMillis
                    // can evaluate the leaf as though it were the current selection.
                    List<PickerItem> pickerItems = new ArrayList<>();
                    pickerItems.add(monthNode.value);
                    pickerItems.add(dayNode.value);
                    pickerItems.add(timeNode.value);
                    int[] indexes = new int[]{i, j, k};

                    long time = computeTimeMillis(timeConfig.getBaseTime(), pickerItems, indexes) / 1000;
                    if(disabledTimes.contains(time)) {
                        //set as disabled
                        timeNode.value.setDisplayText(disabledHint);
                        // Duplicate entries, or entries that match no leaf, keep the count above
                        // zero, so the whole tree is then scanned.
                        --disabledCount;
                    }
                    if(disabledCount == 0) {
                        // Leaves only the innermost loop; each later day node still checks its
                        // first leaf before breaking again.
                        break;
                    }
                }
            }
        }
        return nodes;
    }

    /**
     * A null list leaves the current entries unchanged; otherwise the entries are copied in,
     * replacing the old ones.
     */
    public void setDisabledTimes(List<Long> disabledTimes) {
        if (disabledTimes != null) {
            this.disabledTimes.clear();
            this.disabledTimes.addAll(disabledTimes);
        }
    }

    public void setDisabledText(String disabledText) {
        this.disabledText = disabledText;
    }

    public void setDisabledHint(String disabledHint) {
        this.disabledHint = disabledHint;
    }
}
