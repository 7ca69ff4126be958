/*
 * Builds and shows a cascading three-row year/month/day picker and turns the user's choice into a
 * timestamp. show() fills option lists that live on this helper. It then gives the picker a header
 * with cancel and confirm handlers, an optional long-date footer, a selection listener and three
 * row filters. The filters and the listener read the lists and today's date back through the
 * static accessors. show() has to run before any filter is used, because that call fills the lists
 * and, in limit mode, records today's date.
 */
package app.ocr.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.bizsafety.ocr.R;
import com.didi.sdk.view.picker.FreePicker;

import d.d.D.F.picker.ItemFilter;
import d.d.D.F.picker.TextPickerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows a year/month/day picker, optionally with a long-term date option
 */
public class DatePickerHelper {

    /**
     * When true, show() adds the footer whose button reports a long-term date as 0.
     */
    public final boolean showLongDate;

    /**
     * When true, the row filters cap the year, month and day rows at today's date.
     */
    public final boolean limitToToday;

    /**
     * Full option lists: years 1970 to 2100 and months 1 to 12, each labelled with its number and
     * a 年 or 月 suffix.
     */
    public List<TextPickerItem> years = new ArrayList<>();
    public List<TextPickerItem> months = new ArrayList<>();
    /**
     * Day lists for months of 31, 30, 29 and 28 days; DayOptionsProvider picks one of them from
     * the selected month and year.
     */
    public List<TextPickerItem> days31 = new ArrayList<>();
    public List<TextPickerItem> days30 = new ArrayList<>();
    public List<TextPickerItem> days29 = new ArrayList<>();
    public List<TextPickerItem> days28 = new ArrayList<>();

    /**
     * Truncated lists ending at the current year, month and day; the filters return them only in
     * limit mode.
     */
    public List<TextPickerItem> maxYears = new ArrayList<>();
    public List<TextPickerItem> maxMonths = new ArrayList<>();
    public List<TextPickerItem> maxDays = new ArrayList<>();

    /**
     * Today's date with a 1-based month. show() sets these only when limitToToday is true;
     * otherwise they stay 0 and the max lists come out empty, but the filters read them only in
     * limit mode.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;

    public interface OnDateSelectedListener {
        void onDateSelected(long dateInMillis);
    }

    /**
     * limitToToday defaults to false, so every year, month and day stays selectable.
     */
    public DatePickerHelper(boolean showLongDate) {
        this(showLongDate, false);
    }

    /**
     * These static accessors let the listener and filter classes in this package reach the private
     * digit parser and the shared lists.
     */
    public static String extractLeadingNumber(DatePickerHelper helper, String input) {
        return helper.extractLeadingDigits(input);
    }

    public static List getDays30(DatePickerHelper helper) {
        return helper.days30;
    }

    public static List getDays29(DatePickerHelper helper) {
        return helper.days29;
    }

    public static List getDays28(DatePickerHelper helper) {
        return helper.days28;
    }

    public static List getMaxYears(DatePickerHelper helper) {
        return helper.maxYears;
    }

    public static List getYears(DatePickerHelper helper) {
        return helper.years;
    }

    public static int getCurrentYear(DatePickerHelper helper) {
        return helper.currentYear;
    }

    public static List getMaxMonths(DatePickerHelper helper) {
        return helper.maxMonths;
    }

    public static List getMonths(DatePickerHelper helper) {
        return helper.months;
    }

    public static int getCurrentMonth(DatePickerHelper helper) {
        return helper.currentMonth;
    }

    public static List getMaxDays(DatePickerHelper helper) {
        return helper.maxDays;
    }

    public static List getDays31(DatePickerHelper helper) {
        return helper.days31;
    }

    public DatePickerHelper(boolean showLongDate, boolean limitToToday) {
        this.showLongDate = showLongDate;
        this.limitToToday = limitToToday;
    }

    public static boolean isLimitToToday(DatePickerHelper helper) {
        return helper.limitToToday;
    }

    /**
     * Fills the option lists, wires the header, the optional long-date footer and the row filters,
     * then opens the picker on currentDate. Lists are cleared and refilled on each call.
     */
    public void show(FragmentActivity activity, long currentDate, final OnDateSelectedListener listener) {
        // Today is read before the calendar is moved to currentDate, so the caps follow the device
        // clock and not the date being edited.
        Calendar calendar = Calendar.getInstance();
        if (limitToToday) {
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH) + 1;
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        calendar.setTimeInMillis(currentDate);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, which matches the month row index directly; the day needs
        // minus one to become its index.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Clearing first stops repeated show() calls on the same helper from duplicating entries.
        years.clear();
        months.clear();
        days31.clear();
        days30.clear();
        days29.clear();
        days28.clear();
        maxYears.clear();
        maxMonths.clear();
        maxDays.clear();
        // Year i sits at index i - 1970; for example, 2024 is at index 54, and setDefaultIndexes
        // relies on that.
        for (int i = 1970; i <= 2100; i++) {
            String text = i + "年";
            years.add(new TextPickerItem(text));
            if (i <= currentYear) {
                maxYears.add(new TextPickerItem(text));
            }
        }
        for (int i = 1; i <= 12; i++) {
            String text = i + "月";
            months.add(new TextPickerItem(text));
            if (i <= currentMonth) {
                maxMonths.add(new TextPickerItem(text));
            }
        }
        // One pass fills all the day lists. Day 31 goes only into days31, and maxDays stops at
        // currentDay, so it holds 15 entries on the 15th.
        for (int i = 1; i <= 31; i++) {
            String text = i + "日";
            if (i <= 28) {
                days28.add(new TextPickerItem(text));
            }
            if (i <= 29) {
                days29.add(new TextPickerItem(text));
            }
            if (i <= 30) {
                days30.add(new TextPickerItem(text));
            }
            if (i <= currentDay) {
                maxDays.add(new TextPickerItem(text));
            }
            days31.add(new TextPickerItem(text));
        }
        FreePicker picker = new FreePicker();
        LayoutInflater mInflater = LayoutInflater.from(activity);
        FrameLayout container = new FrameLayout(activity);
        View topView = mInflater.inflate(R.layout.safety_ocr_date_pick_header_view, container, false);
        topView.findViewById(R.id.header_cancel).setOnClickListener(new CancelDateClickListener(this, picker));
        topView.findViewById(R.id.header_confirm).setOnClickListener(new ConfirmDateClickListener(this, picker));
        picker.setTopView(topView);
        if (showLongDate) {
            View bottomView = mInflater.inflate(R.layout.safety_ocr_date_pick_bottom_view, container, false);
            bottomView.findViewById(R.id.long_date_btn).setOnClickListener(new LongDateClickListener(this, picker, listener));
            picker.setBottomView(bottomView);
        }
        picker.setListener(new DateSelectionListener(this, listener));
        // The filters follow row order: years first, then months filtered by the chosen year, then
        // days filtered by both year and month.
        picker.setCascades(new ItemFilter[]{new YearOptionsProvider(this), new MonthOptionsProvider(this), new DayOptionsProvider(this)});
        // Indexes point into the unfiltered lists; for example, 2024-03-09 gives {54, 2, 8}.
        // currentDate has to fall within 1970–2100 for the year index to name a row.
        picker.setDefaultIndexes(new int[]{year - 1970, month, day - 1});
        picker.show(activity.getSupportFragmentManager(), "");
    }

    // Returns the leading digits of an item label
    private String extractLeadingDigits(String input) {
        // Counts digits from the start and stops at the first non-digit, so "2024年" yields "2024"
        // and "12月" yields "12".
        char[] chars = input.toCharArray();
        int i = 0;
        for (char c : chars) {
            if (!Character.isDigit(c)) {
                break;
            }
            i++;
        }
        return input.substring(0, i);
    }
}
