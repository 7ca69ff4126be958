/*
 * Combines the "now" day and dropped-day handling of the free picker with the shared
 * picker_local_global header. When showNow is set, a "now" day comes first and maps to 0. When
 * today has no hours left, the tree is rebuilt from the next day. bindTitleBar picks between the
 * popup title bar and the alternate header from the global dialog style mode. Title, message and
 * showNow need to be set before onCreate and setupViews to affect the first build.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.TimePickerMode;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import app.dialog.internal.DialogGlobalConfig;

import d.d.D.F.picker.LocalApplyListener;
import d.d.D.F.picker.LocalCancelListener;
import d.d.D.F.picker.LocalConfirmListener;
import d.d.D.F.picker.TextPickerItem;
import lib.sdk.base.view.picker.PickerNode;
import d.d.D.F.picker.PickerStyle;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * setShowNow 可以选择是否展示"现在"选项
 */
public class TimePickerLocal extends TimePickerBase {
    public CommonPopupTitleBar titleBar;
    public CharSequence title;
    public String message;
    /**
     * Read in prepareOptions during onCreate and again when indices are mapped, so it must not
     * change after onCreate.
     */
    public boolean showNow; // 是否显示"现在"选项

    private void bindTitleBar(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        TextView titleBar2 = view.findViewById(R.id.title_bar2);
        view.findViewById(R.id.rl_root);
        View containerTitleBar = view.findViewById(R.id.containertitle_bar);

        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }

        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        titleBar.setRight(new LocalConfirmListener(TimePickerLocal.this));
        TextView tvConfirm2 = (TextView) view.findViewById(R.id.tv_confirm2);
        // In Global mode the alternate header with tv_confirm2 is shown and the popup bar hidden;
        // any other mode does the reverse. The listeners for both headers are bound either way.
        if (DialogGlobalConfig.getInstance().getStyle().getMode() == TimePickerMode.Global) {
            titleBar.setVisibility(View.GONE);
            tvConfirm2.setVisibility(View.VISIBLE);
            containerTitleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            tvConfirm2.setVisibility(View.GONE);
            containerTitleBar.setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_confirm2).setOnClickListener(new LocalApplyListener(TimePickerLocal.this));

        titleBar.setLeft(new LocalCancelListener(TimePickerLocal.this));
    }

    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    /**
     * With the "now" day first, every real day sits one index further down, and this offset undoes
     * that.
     */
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
        // With showNow on, index 0 is the "now" day, reported as 0.
        if (showNow && selectedIndices[0] == 0) {
            return 0;
        } else {
            // For example, with no days dropped and showNow on, index 3 gives 3 + 0 - 1 = 2 days
            // after the base date.
            baseCalendar.add(Calendar.DATE, selectedIndices[0] + dayOffset - getStartOffset());
            if (selectedItems.size() > 1 && app.util.StringUtils.isNumeric(selectedItems.get(1).getLabel())) {
                baseCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(selectedItems.get(1).getLabel()));
            }
            if (selectedItems.size() > 2 && app.util.StringUtils.isNumeric(selectedItems.get(2).getLabel())) {
                baseCalendar.set(Calendar.MINUTE, Integer.valueOf(selectedItems.get(2).getLabel()));
            }
            return baseCalendar.getTimeInMillis();
        }

    }


    @Override
    public List<PickerNode<TextPickerItem>> prepareOptions(List<PickerNode<TextPickerItem>> dayOptions) {
        // If today has no hours left, the day count grows by one and the tree is rebuilt without
        // today. dayOffset 1 records the shift, so later index mapping adds it back.
        if (!dayOptions.isEmpty() && ( dayOptions.get(0).children == null || dayOptions.get(0).children.isEmpty()) ) {
            dayOffset = 1;
            setStartHour(pickerHelper.getDayCount() + 1);
            dayOptions = buildDayOptions();
            dayOptions.remove(0);
        }

        if (showNow) {
            // Single "--" placeholders give the "now" day one hour and one minute, so no level is
            // empty.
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
        // Uses levels 2, 1, 1, unit labels for hour and minute, digits-only patterns for both, and
        // 25dp label widths converted to pixels.
        setStyleOverride(new PickerStyle.Builder()
                .setLevels(new int[] { 2, 1, 1 })
                .setLabels(new String[] {"", getString(R.string.time_picker_hour), getString(R.string.time_picker_min)})
                .setPatterns("", "^[0-9]*$", "^[0-9]*$")
                .setWidths(PickerBase.dp2px(getContext(), 25.0F), PickerBase.dp2px(getContext(), 25.0F))
                .build());
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindTitleBar(rootView);
    }

    public void setTitle(CharSequence title) {
        // After setup only titleBar is updated. Before setup the value is kept for bindTitleBar.
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
        } else {
            this.title = title;
        }
    }
}
