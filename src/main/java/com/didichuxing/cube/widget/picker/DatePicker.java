/*
 * Shows a popup with year, month and day wheels for picking a date between a minimum and a
 * maximum. setMinDate, setMaxDate and setSelectedDate each clamp selectedDate into the range and
 * then refill the wheels through updateWheels. updateWheels does nothing until setupViews has
 * found the wheels. setupViews first replaces the three bounds and the scratch calendar with fresh
 * Calendar copies, then wires the wheels, the root view and the title bar to their listener
 * objects, and fills the wheels last. The static accessors let those listener objects read the
 * wheels, the selected date and the DateSetListener, and call the private updateWheels and
 * clampDayOfMonth.
 */
package com.didichuxing.cube.widget.picker;

import android.text.TextUtils;

import com.didi.sdk.view.wheel.Wheel;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didichuxing.cube.widget.R;

import app.ui.picker.DatePickerCancelListener;
import app.ui.picker.DatePickerConfirmListener;
import app.ui.picker.DatePickerDayListener;
import app.ui.picker.DatePickerDismissListener;
import app.ui.picker.DatePickerMonthListener;
import app.ui.picker.DatePickerYearListener;

import java.util.Calendar;
import java.util.List;

public class DatePicker extends PickerBase {

    static public interface DateSetListener {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    public String title;

    public String message;

    public Calendar selectedDate;

    public Calendar minDate;

    public Calendar maxDate;

    /**
     * Working copy that clampDayOfMonth edits, so the caller's Calendar is written only once,
     * after the day has been capped; it is null until clampDates runs.
     */
    public Calendar scratchCalendar;


    public Wheel yearWheel;

    public Wheel monthWheel;

    public Wheel dayWheel;

    public CommonPopupTitleBar titleBar;

    /**
     * Stored by setSelectedDate and handed out through getListener; nothing shown here calls it
     * directly.
     */
    public DateSetListener listener;

    // Accessors used by the wheel and title bar listeners.
    public static Wheel getYearWheel(DatePicker picker) {
        return picker.yearWheel;
    }

    public static Calendar getSelectedDate(DatePicker picker) {
        return picker.selectedDate;
    }

    public static void updateWheels(DatePicker picker) {
        picker.updateWheels();
    }

    public static Wheel getMonthWheel(DatePicker picker) {
        return picker.monthWheel;
    }

    public static Wheel getDayWheel(DatePicker picker) {
        return picker.dayWheel;
    }

    public static DateSetListener getListener(DatePicker picker) {
        return picker.listener;
    }

    public static void clampDayOfMonth(DatePicker picker, Calendar date, int monthOfYear) {
        picker.clampDayOfMonth(date, monthOfYear);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_date_picker;
    }

    @Override
    public void setupViews() {
        // Without a root view nothing can be looked up, so the wheels stay null and updateWheels
        // stays a no-op.
        if (rootView == null) { return; }

        // Must run before the wheels are assigned: each Calendar is replaced by a copy, or by the
        // current time when null, so updateWheels never sees a null bound once its wheel check
        // passes.
        this.clampDates();
        this.yearWheel = rootView.findViewById(R.id.year_picker);
        this.monthWheel = rootView.findViewById(R.id.month_picker);
        this.dayWheel = rootView.findViewById(R.id.day_picker);

        this.yearWheel.setSuffix(this.getString(R.string.year));
        this.monthWheel.setSuffix(this.getString(R.string.month));
        this.dayWheel.setSuffix(this.getString(R.string.day));

        this.yearWheel.setOnItemSelectedListener(new DatePickerYearListener(this));
        this.monthWheel.setOnItemSelectedListener(new DatePickerMonthListener(this));
        this.dayWheel.setOnItemSelectedListener(new DatePickerDayListener(this));

        this.rootView.setOnClickListener(new DatePickerDismissListener(this));

        this.titleBar = rootView.findViewById(R.id.title_bar);
        // Only a null title falls back to the built-in text; an empty string is shown as it is.
        if (this.title != null) {
            this.titleBar.setTitle(this.title);
        } else {
            this.titleBar.setTitle("选择日期");
        }
        if (!TextUtils.isEmpty(this.message)) {
            this.titleBar.setMessage(this.message);
        }
        this.titleBar.setRight(new DatePickerConfirmListener(this));
        this.titleBar.setLeft(new DatePickerCancelListener(this));

        this.updateWheels();
    }

    private void updateWheels() {
        // Setters may call this before setupViews; until all three wheels exist, only the setters'
        // own clamping takes effect.
        if (this.yearWheel == null || this.monthWheel == null || this.dayWheel == null) { return; }

        // If minDate is after maxDate, a date below minDate ends up at minDate, because that check
        // runs first.
        if (this.selectedDate.before(this.minDate)) {
            this.selectedDate.setTimeInMillis(this.minDate.getTimeInMillis());
        } else if (this.selectedDate.after(this.maxDate)) {
            this.selectedDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        }

        List<String> day = null;
        List<String> month = null;
        List<String> year = null;
        // Only the minimum year cuts off months before minDate's month, and only the maximum year
        // cuts off months after maxDate's month.
        final int firstMonth = this.selectedDate.get(Calendar.YEAR) > this.minDate.get(Calendar.YEAR)
                ? 1 : getMonthOfYear(this.minDate);
        final int lastMonth = this.selectedDate.get(Calendar.YEAR) < this.maxDate.get(Calendar.YEAR)
                ? 12 : getMonthOfYear(this.maxDate);
        // Calendar.equals compares the instant and the calendar settings, which match here because
        // all the calendars come from Calendar.getInstance, so this branch needs selectedDate to
        // hold exactly minDate's millis, as after the clamp above. Example: minDate 15 March with
        // maxDate in a later year gives days 15 to 31 and months 3 to 12.
        if (this.selectedDate.equals(this.minDate)) {
            // On the minimum date.
            day = createRange(this.selectedDate.get(Calendar.DAY_OF_MONTH), this.selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.dayWheel.setData(day);

            month = createRange(getMonthOfYear(this.selectedDate), lastMonth);
            this.monthWheel.setData(month);
        } else if (this.selectedDate.equals(this.maxDate)) {
            // On the maximum date.
            day = createRange(this.selectedDate.getActualMinimum(Calendar.DAY_OF_MONTH), this.selectedDate.get(Calendar.DAY_OF_MONTH));
            // Days run from the month's first day up to maxDate's day. Example: maxDate 10 June
            // with minDate in an earlier year gives days 1 to 10 and months 1 to 6.
            this.dayWheel.setData(day);

            month = createRange(firstMonth, getMonthOfYear(this.maxDate));
            this.monthWheel.setData(month);
        } else {
            // Any other date shows every day of its month, e.g. 1 to 29 for a leap-year February,
            // and the months the bounds allow in its year.
            day = createRange(1, this.selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.dayWheel.setData(day);

            month = createRange(firstMonth, lastMonth);
            this.monthWheel.setData(month);
        }

        // Years always span the whole range, e.g. 2019 to 2021 gives three entries.
        year = createRange(this.minDate.get(Calendar.YEAR), this.maxDate.get(Calendar.YEAR));
        this.yearWheel.setData(year);

        // Entries are unpadded decimal strings from createRange, so each field is matched as text.
        // A value missing from its list, or a null list from createRange when min was above max,
        // leaves that wheel's selection unchanged.
        int index = -1;
        if (day != null) {
            index = day.indexOf(this.selectedDate.get(Calendar.DAY_OF_MONTH) + "");
            if (index >= 0) {
                this.dayWheel.setSelectedIndex(index);
            }
        }

        if (month != null) {
            index = month.indexOf(getMonthOfYear(this.selectedDate) + "");
            if (index >= 0) {
                this.monthWheel.setSelectedIndex(index);
            }
        }

        if (year != null) {
            index = year.indexOf(this.selectedDate.get(Calendar.YEAR) + "");
            if (index >= 0) {
                this.yearWheel.setSelectedIndex(index);
            }
        }
    }

    private void clampDates() {
        this.selectedDate = copyCalendar(this.selectedDate);
        this.minDate = copyCalendar(this.minDate);
        this.maxDate = copyCalendar(this.maxDate);
        this.scratchCalendar = copyCalendar(this.scratchCalendar);
    }

    /**
     * Moves date to the given 1-based month of its own year. It keeps the day and the time of day,
     * but caps the day at that month's length.
     */
    private void clampDayOfMonth(Calendar date, int monthOfYear) {
        if (date == null) { return; }

        this.scratchCalendar.clear();
        this.scratchCalendar.setTimeInMillis(date.getTimeInMillis());

        int day = this.scratchCalendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 is set before the month so a lenient Calendar cannot roll over: 31 January moved
        // straight to February would land in early March. Example: 31 January to month 2 of 2021
        // gives a maxDay of 28, so the result is 28 February.
        this.scratchCalendar.set(Calendar.DAY_OF_MONTH, 1);
        this.scratchCalendar.set(Calendar.MONTH, monthOfYear - 1);

        int maxDay = this.scratchCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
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
     * @param dayOfMonth  日
     */
    public void setSelectedDate(int year, int monthOfYear, int dayOfMonth, DateSetListener listener) {
        // A null selectedDate starts from the current time, so set below keeps the current time of
        // day.
        if (null == this.selectedDate) { this.selectedDate = copyCalendar(this.selectedDate); }

        // monthOfYear is 1-based, while Calendar months are 0-based. On the default lenient
        // calendar, a day past the month's end rolls into the next month before the range checks.
        this.selectedDate.set(year, monthOfYear - 1, dayOfMonth);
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
        // raised to the new floor if it lies below it.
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
        // Mirrors setMinDate: selectedDate is lowered to the new ceiling if it lies after it.
        if (null == this.maxDate) { this.maxDate = copyCalendar(this.maxDate); }

        this.maxDate.setTimeInMillis(mills);
        if (this.selectedDate != null && this.selectedDate.after(this.maxDate)) {
            this.selectedDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        }

        this.updateWheels();
    }
}
