/*
 * Builds a day/hour/minute picker in the picker_local_global layout. It always adds "now" as the
 * first hour of the first day and always shows the alternate header with tv_confirm2 and a close
 * icon. A title or message set before setupViews is kept in a field and applied by bindTitleBar
 * after the base setup. computeSelectedTime turns the chosen wheel positions into epoch millis and
 * uses 0 for "now".
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import d.d.D.F.picker.GlobalCancelListener;
import d.d.D.F.picker.GlobalConfirmListener;
import d.d.D.F.picker.GlobalDismissListener;
import d.d.D.F.picker.GlobalSubmitListener;
import d.d.D.F.picker.TextPickerItem;
import lib.sdk.base.view.picker.PickerNode;
import d.d.D.F.picker.PickerStyle;

import java.util.Calendar;
import java.util.List;

public class TimePickerGlobal extends TimePickerBase {
    public CommonPopupTitleBar titleBar;
    public CharSequence title;
    public String message;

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

        titleBar.setRight(new GlobalConfirmListener(TimePickerGlobal.this));
        TextView tvConfirm2 = (TextView) view.findViewById(R.id.tv_confirm2);
        view.findViewById(R.id.imageClose).setOnClickListener(new GlobalDismissListener(TimePickerGlobal.this));

            // The alternate header is shown and the popup bar hidden, whatever the global dialog
            // mode. The popup bar's listeners are still bound.
            titleBar.setVisibility(View.GONE);
            tvConfirm2.setVisibility(View.VISIBLE);
            containerTitleBar.setVisibility(View.VISIBLE);

        view.findViewById(R.id.tv_confirm2).setOnClickListener(new GlobalSubmitListener(TimePickerGlobal.this));

        titleBar.setLeft(new GlobalCancelListener(TimePickerGlobal.this));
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

    @Override
    public int getTimePickerId() {
        return R.id.time_picker;
    }

    @Override
    public long computeSelectedTime(Calendar baseCalendar, List<TextPickerItem> selectedItems, int[] selectedIndices) {
        // Day 0 with hour 0 is the "now" entry added by prepareOptions, and it is reported as 0.
        if (selectedIndices.length > 1 && selectedIndices[0] == 0 && selectedIndices[1] == 0) {
            return 0;
        } else {
            // The day index is added with no offset, because this class never drops or prepends
            // days. Hour and minute are set only from numeric labels.
            Calendar varCalendar = pickerHelper.getBaseCalendar();
            varCalendar.add(Calendar.DATE, selectedIndices[0]);
            if (selectedItems.size() > 1 && app.util.StringUtils.isNumeric(selectedItems.get(1).getLabel())) {
                varCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(selectedItems.get(1).getLabel()));
            }
            if (selectedItems.size() > 2 && app.util.StringUtils.isNumeric(selectedItems.get(2).getLabel())) {
                varCalendar.set(Calendar.MINUTE, Integer.valueOf(selectedItems.get(2).getLabel()));
            }
            return varCalendar.getTimeInMillis();
        }

    }


    @Override
    public List<PickerNode<TextPickerItem>> prepareOptions(List<PickerNode<TextPickerItem>> dayOptions) {
        PickerNode<TextPickerItem> nowOption = new PickerNode<TextPickerItem>(new TextPickerItem(getResources().getString(R.string.now)));
        // Needs at least one day with a mutable children list; toOptions builds an ArrayList, so
        // the list can take the insert. "now" becomes the first day's hour index 0 and has no
        // minute children.
        dayOptions.get(0).children.add(0, nowOption);
        return dayOptions;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The levels and labels are the same as the other time pickers, but here the minute
        // pattern is empty while the hour keeps the digits-only pattern. Both widths are 25dp
        // converted to pixels.
        setStyleOverride(new PickerStyle.Builder()
                .setLevels(new int[] { 2, 1, 1 })
                .setLabels(new String[] {"", getString(R.string.time_picker_hour), getString(R.string.time_picker_min)})
                .setPatterns("", "^[0-9]*$", "")
                .setWidths(PickerBase.dp2px(getContext(), 25.0F), PickerBase.dp2px(getContext(), 25.0F))
                .build());
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindTitleBar(rootView);
    }

    public void setTitle(CharSequence title) {
        // After setup only titleBar is updated, not title_bar2. Before setup the value is stored
        // for bindTitleBar.
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
        } else {
            this.title = title;
        }
    }
}
