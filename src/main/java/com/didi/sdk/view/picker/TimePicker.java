/*
 * Builds a free-form day/hour/minute picker in the picker_free layout, with optional caller views
 * above and below the wheels. TimePickerBase builds the day tree. prepareOptions may rebuild that
 * tree without today and can put a "now" day first, and computeSelectedTime turns the chosen
 * indices back into epoch millis. showNow has to be set before onCreate, because both the option
 * tree and the index shift from getStartOffset depend on it.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;

import d.d.D.F.picker.TextPickerItem;
import lib.sdk.base.view.picker.PickerNode;
import d.d.D.F.picker.PickerStyle;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class TimePicker extends TimePickerBase {
    public FrameLayout bottomContainer;
    public View bottomView;
    public FrameLayout topContainer;
    public View topView;
    public boolean showNow; // 是否显示"现在"选项

    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
    }

    @Override
    public int getStartOffset() {
        return showNow ? 1 : 0;
    }

    @Override
    public int getTimePickerId() {
        return R.id.time_picker;
    }

    @Override
    public long computeSelectedTime(Calendar baseCalendar, List<TextPickerItem> selectedItems, int[] selectedIndices) {
        // With showNow on, day index 0 is the "now" entry, and it is reported as 0.
        if (showNow && selectedIndices[0] == 0) {
            return 0;
        } else {
            // Maps the wheel index back to days after the base date. With showNow and dayOffset 1,
            // index 1 gives 1 + 1 - 1 = 1, which is the first kept day.
            baseCalendar.add(Calendar.DATE, selectedIndices[0] + dayOffset - getStartOffset());
            // Hour and minute are set only from numeric labels, so the "--" placeholders leave the
            // base calendar's fields unchanged.
            if (selectedItems.size() > 1 && app.util.StringUtils.isNumeric(selectedItems.get(1).getLabel())) {
                baseCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(selectedItems.get(1).getLabel()));
            }
            if (selectedItems.size() > 2 && app.util.StringUtils.isNumeric(selectedItems.get(2).getLabel())) {
                baseCalendar.set(Calendar.MINUTE, Integer.valueOf(selectedItems.get(2).getLabel()));
            }
            return baseCalendar.getTimeInMillis();
        }
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public List<PickerNode<TextPickerItem>> prepareOptions(List<PickerNode<TextPickerItem>> dayOptions) {
        // If the first day has no hours left, the day count grows by one and the tree is rebuilt,
        // then the first day is removed. dayOffset 1 records that shift for index mapping. The
        // pending flags were already cleared by the first build, so the rebuilt hours and minutes
        // start at 0.
        if (!dayOptions.isEmpty() && ( dayOptions.get(0).children == null || dayOptions.get(0).children.isEmpty()) ) {
            dayOffset = 1;
            setStartHour(pickerHelper.getDayCount() + 1);
            dayOptions = buildDayOptions();
            dayOptions.remove(0);
        }

        if (showNow) {
            // The "now" day carries one "--" hour, which holds one "--" minute, so every level
            // still has an item to show.
            List<PickerNode<TextPickerItem>> minuteItems = Collections.singletonList(new PickerNode<TextPickerItem>(new TextPickerItem("--")));
            List<PickerNode<TextPickerItem>> hourItems = Collections.singletonList(new PickerNode<TextPickerItem>(new TextPickerItem("--"), minuteItems));
            dayOptions.add(0, new PickerNode<TextPickerItem>(new TextPickerItem(getResources().getString(R.string.now)), hourItems));
        }

        return dayOptions;
    }

    /**
     * 设置是否显示"现在"选项
     */
    public void setShowNow(boolean showNow) {
        this.showNow = showNow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyleOverride(new PickerStyle.Builder()
                .setLevels(new int[] { 2, 1, 1 })
                .setLabels(new String[] {"", getString(R.string.time_picker_hour), getString(R.string.time_picker_min)})
                .setPatterns("", "^[0-9]*$", "^[0-9]*$")
                .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the caller's views lets the same instances be added again when the view is
        // recreated. The containers are assigned in setupViews, so that must have run first.
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        topContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_top);
        bottomContainer = (FrameLayout) rootView.findViewById(R.id.time_picker_bottom);
        if (topView != null) {
            topContainer.addView(topView);
        }
        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }
    }
}
