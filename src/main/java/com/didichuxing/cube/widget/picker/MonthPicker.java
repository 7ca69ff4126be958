/*
 * Shows a popup with year and month wheels for picking a month between a minimum and a maximum
 * date. setMinDate, setMaxDate and setSelectedMonth clamp selectedDate into the range and refill
 * the wheels through updateWheels. updateWheels returns early until setupViews has found both
 * wheels. setupViews first replaces the calendars with fresh copies, then wires the wheels, the
 * root view and the title bar to their listener objects. The static accessors let those objects
 * read the wheels, the selected date and the MonthSetListener, and call the private updateWheels
 * and clampDayOfMonth.
 */
package com.didichuxing.cube.widget.picker;

import android.text.TextUtils;

import com.didi.sdk.view.wheel.Wheel;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didichuxing.cube.widget.R;

import app.ui.picker.MonthPickerCancelListener;
import app.ui.picker.MonthPickerConfirmListener;
import app.ui.picker.MonthPickerDismissListener;
import app.ui.picker.MonthPickerMonthListener;
import app.ui.picker.MonthPickerYearListener;

import java.util.Calendar;
import java.util.List;

public class MonthPicker extends PickerBase {

    static public interface MonthSetListener {
        void onMonthSet(int year, int monthOfYear);
    }

    public Calendar selectedDate;

    public Calendar minDate;

    public Calendar maxDate;

    public Calendar scratchCalendar;

    /**
     * Hold the lists last handed to the wheels by updateWheels; both stay null until it first gets
     * past its wheel check.
     */
    public List<String> yearList;

    public List<String> monthList;

    public Wheel yearWheel;

    public Wheel monthWheel;

    public CommonPopupTitleBar titleBar;

    public MonthSetListener listener;

    public String title;

    public String message;

    // Accessors used by the wheel and title bar listeners.
    public static Wheel getYearWheel(MonthPicker picker) {
        return picker.yearWheel;
    }

    public static Calendar getSelectedDate(MonthPicker picker) {
        return picker.selectedDate;
    }

    public static void updateWheels(MonthPicker picker) {
        picker.updateWheels();
    }

    public static Wheel getMonthWheel(MonthPicker picker) {
        return picker.monthWheel;
    }

    public static MonthSetListener getListener(MonthPicker picker) {
        return picker.listener;
    }

    public static void clampDayOfMonth(MonthPicker picker, Calendar date, int monthOfYear) {
        picker.clampDayOfMonth(date, monthOfYear);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_month_picker;
    }

    @Override
    public void setupViews() {
        if (this.rootView == null) { return; }
        // The copies come first, so the bounds are non-null before any wheel is assigned, which
        // updateWheels relies on once its wheel check passes.
        this.clampDates();

        this.yearWheel = rootView.findViewById(R.id.year_picker);
        this.monthWheel = rootView.findViewById(R.id.month_picker);

        this.yearWheel.setSuffix(this.getString(R.string.year));
        this.monthWheel.setSuffix(this.getString(R.string.month));

        this.yearWheel.setOnItemSelectedListener(new MonthPickerYearListener(this));
        this.monthWheel.setOnItemSelectedListener(new MonthPickerMonthListener(this));
        this.rootView.setOnClickListener(new MonthPickerDismissListener(this));

        this.titleBar = rootView.findViewById(R.id.title_bar);
        if (this.title != null) {
            this.titleBar.setTitle(this.title);
        } else {
            this.titleBar.setTitle("选择日期");
        }
        if (!TextUtils.isEmpty(this.message)) {
            this.titleBar.setMessage(this.message);
        }
        this.titleBar.setRight(new MonthPickerConfirmListener(this));
        this.titleBar.setLeft(new MonthPickerCancelListener(this));

        this.updateWheels();
    }

    private void updateWheels() {
        // Setters called before setupViews only store their values, because this returns until
        // both wheels exist.
        if (this.yearWheel == null || this.monthWheel == null) { return; }

        // With an inverted range, a date below minDate ends at minDate because this check runs
        // first.
        if (this.selectedDate.before(this.minDate)) {
            this.selectedDate.setTimeInMillis(this.minDate.getTimeInMillis());
        } else if (this.selectedDate.after(this.maxDate)) {
            this.selectedDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        }

        // Only the minimum year cuts off months before minDate's month.
        final int firstMonth = this.selectedDate.get(Calendar.YEAR) > this.minDate.get(Calendar.YEAR)
                ? 1 : getMonthOfYear(this.minDate);
        // Matches only when selectedDate holds exactly minDate's millis, as after the clamp above.
        if (this.selectedDate.equals(this.minDate)) {
            // On the minimum date. In the maximum year, months stop at maxDate's month.
            final int lastMonth = this.selectedDate.get(Calendar.YEAR) < this.maxDate.get(Calendar.YEAR)
                    ? this.selectedDate.getActualMaximum(Calendar.MONTH) + 1 : getMonthOfYear(this.maxDate);
            // getActualMaximum(MONTH) is 11 for the Gregorian calendar, so an earlier year than
            // maxDate's runs to month 12. Example: minDate May 2020 with maxDate March 2021 gives
            // months 5 to 12.
            this.monthList = createRange(getMonthOfYear(this.selectedDate), lastMonth);
            this.monthWheel.setData(this.monthList);
        } else if (this.selectedDate.equals(this.maxDate)) {
            // On the maximum date.
            this.monthList = createRange(firstMonth, getMonthOfYear(this.selectedDate));
            // Example: maxDate March 2021 with minDate in 2020 gives months 1 to 3.
            this.monthWheel.setData(this.monthList);
        } else {
            // A year before maxDate's shows every month from firstMonth onward; maxDate's own year
            // stops at its month.
            if (this.selectedDate.get(Calendar.YEAR) < this.maxDate.get(Calendar.YEAR)) {
                this.monthList = createRange(firstMonth, 12);
            } else {
                this.monthList = createRange(firstMonth, getMonthOfYear(this.maxDate));
            }
            this.monthWheel.setData(this.monthList);
        }

        // Years always span the whole range, e.g. 2019 to 2021 gives three entries.
        this.yearList = createRange(this.minDate.get(Calendar.YEAR), this.maxDate.get(Calendar.YEAR));
        this.yearWheel.setData(this.yearList);

        // Entries are unpadded decimal strings, so the month and year are matched as text. A value
        // not in its list leaves that wheel's selection unchanged.
        final int monthIndex = this.monthList.indexOf(getMonthOfYear(this.selectedDate) + "");
        if (monthIndex >= 0) { this.monthWheel.setSelectedIndex(monthIndex); }

        final int yearIndex = this.yearList.indexOf(this.selectedDate.get(Calendar.YEAR) + "");
        if (yearIndex >= 0) { this.yearWheel.setSelectedIndex(yearIndex); }
    }

    private void clampDates() {
        this.selectedDate = copyCalendar(this.selectedDate);
        this.minDate = copyCalendar(this.minDate);
        this.maxDate = copyCalendar(this.maxDate);
        this.scratchCalendar = copyCalendar(this.scratchCalendar);
    }

    /**
     * Moves date to the given 1-based month of its own year, keeping the time of day and capping
     * the day at that month's length.
     */
    private void clampDayOfMonth(Calendar date, int monthOfYear) {
        if (date == null) { return; }

        this.scratchCalendar.clear();
        this.scratchCalendar.setTimeInMillis(date.getTimeInMillis());

        final int day = this.scratchCalendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 is set before the month so a lenient Calendar cannot roll over. Example: 31
        // January to month 2 of 2021 gives 28 February.
        this.scratchCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.scratchCalendar.set(Calendar.MONTH, monthOfYear - 1);

        final int maxDay = this.scratchCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day > maxDay) {
            this.scratchCalendar.set(Calendar.DAY_OF_MONTH, maxDay);
        } else {
            this.scratchCalendar.set(Calendar.DAY_OF_MONTH, day);
        }

        date.setTimeInMillis(this.scratchCalendar.getTimeInMillis());
    }

    /**
     * 设置控件的日期。
     * <p>
     * 之后弹框被关闭时的回调为此方法指定的监听器。
     *
     * @param year        年
     * @param monthOfYear 月
     */
    public void setSelectedMonth(int year, int monthOfYear, MonthSetListener listener) {
        if (null == this.selectedDate) { this.selectedDate = copyCalendar(this.selectedDate); }
        // The day is fixed at 1, so no month length can make the date roll over. monthOfYear is
        // 1-based, and the time of day is whatever selectedDate already held.
        this.selectedDate.set(year, monthOfYear - 1, 1);
        // Max is checked before min, so with an inverted range the result is minDate.
        if (this.maxDate != null && this.selectedDate.after(this.maxDate)) {
            this.selectedDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        }

        if (this.minDate != null && this.selectedDate.before(this.minDate)) {
            this.selectedDate.setTimeInMillis(this.minDate.getTimeInMillis());
        }

        this.listener = listener;
        this.updateWheels();
    }

    /**
     * Sets the minimum date.
     *
     * @param mills 日期。
     */
    public void setMinDate(long mills) {
        // A null minDate gets a fresh Calendar to write the millis into; selectedDate is then
        // raised if it lies below the new floor.
        if (this.minDate == null) { this.minDate = copyCalendar(this.minDate); }
        this.minDate.setTimeInMillis(mills);

        if (this.selectedDate != null && this.selectedDate.before(this.minDate)) {
            this.selectedDate.setTimeInMillis(this.minDate.getTimeInMillis());
        }

        this.updateWheels();
    }

    /**
     * Sets the maximum date.
     *
     * @param mills 日期。
     */
    public void setMaxDate(long mills) {
        // Mirrors setMinDate: selectedDate is lowered if it lies after the new ceiling.
        if (null == this.maxDate) { this.maxDate = copyCalendar(this.maxDate); }
        this.maxDate.setTimeInMillis(mills);

        if (this.selectedDate != null && this.selectedDate.after(this.maxDate)) {
            this.selectedDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        }

        this.updateWheels();
    }
}
