/*
 * Builds the day/hour/minute pickers. A TimeSlotCalculator produces a three-level PickerNode tree,
 * subclasses adjust it, the wheels are positioned at a preset time, and the picked time is
 * reported. onCreate builds the day nodes, each with fresh hour children that each hold fresh
 * minute children, and passes them through prepareOptions before setOptions. setupViews attaches
 * the wheel container to the subclass's frame and then applies selectedTimeMillis, so range, step,
 * time zone and selection setters must run before onCreate and setupViews. onResult turns the
 * chosen items into millis through computeSelectedTime and passes them to the listener.
 */
package com.didi.sdk.view.picker;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;

import d.d.D.F.picker.TimeSlotCalculator;
import d.d.D.F.picker.BasePickerV1;
import lib.sdk.base.view.picker.PickerNode;
import d.d.D.F.picker.TextPickerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 *
 *
 * 1. setStartHour/setStartMinute/setEndHour/setEndMinute 设置选项范围
 * 2. setMinuteGap/setMinuteStep 设置选项间隔
 * 3. 已选择后会滚到固定时间上
 * 4. 可以自己添加"现在"选项
 *
 */
public abstract class TimePickerBase extends BasePickerV1<TextPickerItem> {

    /**
     * Every Calendar this class creates uses this zone, and setTimeZone passes the same zone to
     * pickerHelper so both agree.
     */
    public TimeZone timeZone;

    public TimeSlotCalculator pickerHelper;

    /**
     * The preset time applied in setupViews; a value of 0 or less leaves the wheels untouched.
     */
    public long selectedTimeMillis;
    /**
     * How many leading days a subclass dropped from the day wheel. It is subtracted when a date is
     * mapped to a wheel index.
     */
    public int dayOffset;
    /**
     * While true, the next hour list starts at the hour of pickerHelper's minimum time. The first
     * list clears it, so later lists start at 0. minutePending does the same for minute lists.
     */
    public boolean hourPending = true;
    public boolean minutePending = true;

    public OnTimeChangedListener timeListener;
    public TimePickerBase() {
        this.timeZone = TimeZone.getDefault();
        this.pickerHelper = new TimeSlotCalculator();
    }

    /**
     * Makes labels for three days in a row, starting now and stepping 24 hours of millis each
     * time, and only i == 0 is flagged as the first day. The int product peaks at 2 * 86400000 =
     * 172800000, which fits in an int.
     */
    private String[] buildDayLabels() {
        List<String> labels = new ArrayList();
        Calendar calendar = Calendar.getInstance(this.timeZone);
        long base = calendar.getTimeInMillis();
        int dayCount = 3;

        for(int i = 0; i < dayCount; ++i) {
            long time = base + (long)(i * 24 * 3600 * 1000);
            calendar.setTimeInMillis(time);
            String label = this.pickerHelper.formatDayLabel(this.getResources(), calendar, i == 0);
            labels.add(label);
        }

        return labels.toArray(new String[labels.size()]);
    }

    /**
     * For example, a minimum time of 14:20 makes the first hour list start at 14. Each hour gets
     * its own minute list, so only the very first hour's minutes start at the minimum minute.
     */
    private List<PickerNode<TextPickerItem>> buildHourOptions() {
        int startValue = 0;
        if (this.hourPending) {
            Calendar calendar = Calendar.getInstance(this.timeZone);
            calendar.setTimeInMillis(this.pickerHelper.getMinTimeMillis());
            startValue = calendar.get(Calendar.HOUR_OF_DAY);
            this.hourPending = false;
        }

        List<PickerNode<TextPickerItem>> options = toOptions(this.pickerHelper.buildHourOptions(startValue));

        for(int i = 0; i < options.size(); ++i) {
            options.get(i).children = this.buildMinuteOptions();
        }

        // When the first day has no hours, no minute list was built, so minutePending is cleared
        // here. Otherwise the next day's first hour would take its minutes from the minimum time.
        if (options.isEmpty()) {
            this.minutePending = false;
        }

        return options;
    }

    private List<PickerNode<TextPickerItem>> buildMinuteOptions() {
        int startValue = 0;
        if (this.minutePending) {
            Calendar calendar = Calendar.getInstance(this.timeZone);
            calendar.setTimeInMillis(this.pickerHelper.getMinTimeMillis());
            startValue = calendar.get(Calendar.MINUTE);
            this.minutePending = false;
        }

        return toOptions(this.pickerHelper.buildMinuteOptions(startValue));
    }

    /**
     * Works on clones, so the callers' calendars are left unchanged. Returns whole days from start
     * to time, with all three cut to midnight, or -1 if time is outside start..end. For example,
     * start at 23:00 on day D and time at 08:00 on day D+2 gives 2.
     */
    private int daysBetween(Calendar time, Calendar start, Calendar end) {
        Calendar target = (Calendar)time.clone();
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        start = (Calendar)start.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end = (Calendar)end.clone();
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long offset1 = target.getTimeInMillis() - start.getTimeInMillis();
        long offset2 = end.getTimeInMillis() - target.getTimeInMillis();
        return offset1 >= 0L && offset2 >= 0L ? (int)(offset1 / 86400000L) : -1;
    }

    public int getStartOffset() {
        return 0;
    }

    public abstract int getTimePickerId();

    public abstract long computeSelectedTime(Calendar calendar, List<TextPickerItem> selectedItems, int[] selectedIndices);

    public abstract List<PickerNode<TextPickerItem>> prepareOptions(List<PickerNode<TextPickerItem>> dayOptions);

    /**
     * Places the three wheels through setPickerVisibility. The day index is the day offset minus
     * dayOffset plus getStartOffset: a time two days after the base date, with dayOffset 1 and a
     * "now" slot, gives 2 - 1 + 1 = 2. If the date is outside the calculator's range, nothing
     * changes.
     */
    private void applySelectedTime() {

        if (this.selectedTimeMillis <= 0L) {

        } else {
            Calendar calendar = Calendar.getInstance(this.timeZone);
            calendar.setTimeInMillis(this.selectedTimeMillis);
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int dayOffset = this.daysBetween(calendar, this.pickerHelper.getBaseCalendar(), this.pickerHelper.getLastDate());
            if (dayOffset >= 0) {
                this.setPickerVisibility(0, dayOffset - this.dayOffset + this.getStartOffset());
                List<TextPickerItem> options = this.getPickerItems(1);
                // The hour is looked up with an item built from the plain number string, such as
                // "9". If no hour matches, both the hour and minute wheels go to index 0.
                int i = options.indexOf(new TextPickerItem(String.valueOf(hourOfDay)));
                if (i >= 0) {
                    this.setPickerVisibility(1, i);
                    options = this.getPickerItems(2);

                    // Stops at the first numeric minute not earlier than the target. For example,
                    // target 20 with labels 0, 15, 30, 45 stops at index 2.
                    for(i = 0; i < options.size(); ++i) {
                        TextPickerItem item = options.get(i);
                        if (app.util.StringUtils.isNumeric(item.getLabel()) && Integer.valueOf(item.getLabel()) >= minute) {
                            break;
                        }
                    }
                    // 没有不早于目标分钟的选项时回到第一项
                    if (i >= options.size()) {
                        i = 0;
                    }

                    this.setPickerVisibility(2, i);
                } else {
                    this.setPickerVisibility(1, 0);
                    this.setPickerVisibility(2, 0);
                }

            }
        }
    }

    /**
     * Wraps each label in a node with no children, keeping the input order.
     */
    public static List<PickerNode<TextPickerItem>> toOptions(List<String> labels) {
        List<PickerNode<TextPickerItem>> result = new ArrayList();
        Iterator<String> iterator = labels.iterator();

        while(iterator.hasNext()) {
            String label = iterator.next();
            PickerNode<TextPickerItem> node = new PickerNode(new TextPickerItem(label));
            result.add(node);
        }

        return result;
    }

    /**
     * Each day gets its own hour subtree, and because of the pending flags only the first day's
     * subtree is cut to the minimum time.
     */
    public List<PickerNode<TextPickerItem>> buildDayOptions() {
        List<PickerNode<TextPickerItem>> dayOptions = toOptions(this.pickerHelper.buildDayLabels(this.getResources(), this.buildDayLabels()));

        for(int i = 0; i < dayOptions.size(); ++i) {
            dayOptions.get(i).children = this.buildHourOptions();
        }

        return dayOptions;
    }

    @Override
    public void onPrepare(List<TextPickerItem> selection, int[] indices) {

        // Builds the spoken description by joining the labels. The hour and minute unit strings
        // are added only after numeric labels, so "--" and the day text stay bare.
        StringBuilder contentDescription = new StringBuilder();
        for (int i = 0; i < selection.size(); i++) {
            contentDescription.append(selection.get(i).getLabel());
            if (i == 1 && app.util.StringUtils.isNumeric(selection.get(i).getLabel())) {
                contentDescription.append(getString(R.string.time_picker_hour));
            }
            if (i == 2 && app.util.StringUtils.isNumeric(selection.get(i).getLabel())) {
                contentDescription.append(getString(R.string.time_picker_min));
            }
        }
        this.pickerContainer.setContentDescription(contentDescription.toString());
        this.pickerContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    public void setStartHour(int startHour) {
        // Values of 0 or less fall back to 3, and the value is passed to pickerHelper.setDayCount.
        if (startHour <= 0) {
            startHour = 3;
        }
        this.pickerHelper.setDayCount(startHour);
    }

    public void setStartMinute(int startMinute) {
        this.pickerHelper.setStartMinute(startMinute);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<PickerNode<TextPickerItem>> dayOptions = this.buildDayOptions();
        List<PickerNode<TextPickerItem>> options = this.prepareOptions(dayOptions);
        this.setOptions(options);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        ((ViewGroup)this.rootView.findViewById(this.getTimePickerId())).addView(this.pickerContainer);
        this.applySelectedTime();
    }


    public void setMinuteGap(int gap) {
        // Negative gaps fall back to 15, while 0 is passed through to pickerHelper.setLeadMinutes.
        if (gap < 0) {
            gap = 15;
        }

        this.pickerHelper.setLeadMinutes(gap);
    }

    public void setEndHour(int max) {
        this.pickerHelper.setEndHour(max);
    }

    public void setEndMinute(int max) {
        this.pickerHelper.setEndMinute(max);
    }

    public void setMinuteStep(int step) {
        // Negative steps fall back to 15, while 0 is passed through.
        if (step < 0) {
            step = 15;
        }

        this.pickerHelper.setMinuteStep(step);
    }

    public void setSelectedTime(long millis) {
        this.selectedTimeMillis = millis;
    }

    public void setTimeListener(OnTimeChangedListener listener) {
        this.timeListener = listener;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        this.pickerHelper.setTimeZone(timeZone);
    }

    public void setDayCount(int dayCount) {
        this.pickerHelper.setDayCount(dayCount);
    }

    @Override
    public void onResult(List<TextPickerItem> selection, int[] indices) {
        // A subclass shifts this base calendar by the chosen day and sets hour and minute; it may
        // return 0 for a "now" choice, which the listener receives as is.
        Calendar baseCalendar = this.pickerHelper.getBaseCalendar();
        long selectedTimeMillis = this.computeSelectedTime(baseCalendar, selection, indices);

        if (this.timeListener != null) {
            this.timeListener.onTimeChanged(selectedTimeMillis);
        }

    }

    public interface OnTimeChangedListener {
        void onTimeChanged(long millis);
    }
}
