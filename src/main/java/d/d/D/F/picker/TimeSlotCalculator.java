/*
 * Works out which days and times a time picker may offer. getMinTimeMillis finds the earliest
 * time, which is now plus leadMinutes rounded up to minuteStep and moved into the daily window
 * from startHour:startMinute to endHour:endMinute, and caches it in baseCalendar. findDayIndex and
 * buildDayLabels use that time to build the day labels. getLastDate and getBaseCalendar read the
 * cached value, and buildHourOptions and buildMinuteOptions list the allowed hours and minute
 * steps. Setters should run before getMinTimeMillis, because once the result is cached it is
 * returned even if later settings would change it.
 */
package d.d.D.F.picker;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import app.dialog.internal.DialogGlobalConfig;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeSlotCalculator {

    /**
     * Null until getMinTimeMillis first runs, after which it is reused unchanged.
     */
    public Calendar baseCalendar;
    public TimeZone timeZone;

    public int leadMinutes;
    public int minuteStep;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int dayCount;
    public Locale locale;

    /**
     * Defaults: a 30-minute lead, 10-minute steps, the whole day from 00:00 to 24:00, and dayCount
     * 10 / 3, which integer division makes 3.
     */
    public TimeSlotCalculator() {
        leadMinutes = 30;
        minuteStep = 10;
        startHour = 0;
        startMinute = 0;
        endHour = HOURS_PER_DAY;
        endMinute = MINUTES_PER_HOUR;
        dayCount = DEFAULT_WHEEL_COUNT / 3;
        locale = DialogGlobalConfig.getInstance().getLocaleProvider().getLocale();
        timeZone = TimeZone.getDefault();
    }

    private long computeEarliestTime() {
        // The lead is converted to milliseconds as minutes times 60 times 1000.
        long startTime = Calendar.getInstance(timeZone).getTimeInMillis() + leadMinutes * MINUTES_PER_HOUR * 1_000;
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Seconds are cleared and the minute is rounded up. At 11:25 with the defaults, 11:55
        // rounds to 60, which becomes 12:00 through add, and add also rolls into the next day
        // after 23:00.
        int minutes = roundUpToStep(calendar.get(Calendar.MINUTE));
        if (minutes == 60) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.MINUTE, minutes);
        }
        return calendar.getTimeInMillis();
    }

    private int findDayIndex() {
        Calendar target = Calendar.getInstance(timeZone);
        target.setTimeInMillis(getMinTimeMillis());
        Calendar day = Calendar.getInstance(timeZone);
        // Index 1 is today and each step adds one day, so the earliest time three days ahead gives
        // 4. Dates past 98 days out give -1.
        for (int i = 1; i < DEFAULT_WHEEL_COUNT * DEFAULT_WHEEL_COUNT; i++) {
            if (day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return -1;
    }

    private void fillDayLabels(Resources resources, List<String> labels, int dayIndex) {
        int startOffset = 3;
        int remaining = dayCount;
        // When the earliest day is within today plus two days, the defaults cover the first days
        // and dates start three days out. Otherwise dates start on the earliest day itself,
        // dayIndex minus 1 days from today.
        if (dayIndex < 4) {
            // For dayIndex 2 with dayCount 3, filled is 2, so one date is added for today plus 3
            // days.
            int filled = 3 - dayIndex + 1;
            startOffset = 3;
            remaining = dayCount - filled;
        } else {
            startOffset = dayIndex - 1;
        }
        Calendar date = Calendar.getInstance(timeZone);
        date.add(Calendar.DAY_OF_MONTH, startOffset);
        for (int i = 0; i < remaining; i++) {
            labels.add(formatDayLabel(resources, date, false));
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        // a negative count drops labels already taken from the defaults
        if (remaining < 0) {
            // For dayCount 1 and dayIndex 1, remaining is -2, so the last two labels are removed;
            // removal stops once the list is empty.
            int overflow = remaining * -1;
            for (int i = 0; i < overflow; i++) {
                int last = labels.size() - 1;
                if (last >= 0) {
                    labels.remove(last);
                }
            }
        }
    }

    public List<String> buildDayLabels(Resources resources, String[] defaultLabels) {
        // A four-entry default array is taken to include a leading label that is always kept; any
        // other length has no such entry.
        boolean hasTodayLabel = defaultLabels.length == 4;
        ArrayList<String> labels = new ArrayList<>();
        int dayIndex = findDayIndex();
        // With no day found within range there are no labels, and the caller gets null.
        if (dayIndex == -1) {
            return null;
        }
        if (hasTodayLabel) {
            labels.add(defaultLabels[0]);
        }
        if (dayIndex < 4) {
            // Defaults before the earliest day are skipped. With four defaults and dayIndex 2 the
            // list is defaults[0], then defaults[2] and defaults[3].
            int start = hasTodayLabel ? dayIndex : dayIndex - 1;
            for (int i = start; i < defaultLabels.length; i++) {
                labels.add(defaultLabels[i]);
            }
        }
        fillDayLabels(resources, labels, dayIndex);
        return labels;
    }

    /**
     * baseCalendar must already be set, for example by getMinTimeMillis, or clone throws
     * NullPointerException. It returns the window end of the day dayCount - 1 days after the
     * earliest time.
     */
    public Calendar getLastDate() {
        Calendar date = (Calendar) baseCalendar.clone();
        if (dayCount > 1) {
            date.add(Calendar.DATE, dayCount - 1);
        }
        return getRangeEnd(date.getTimeInMillis());
    }

    public Calendar getBaseCalendar() {
        if (baseCalendar != null) {
            // Returns a copy, so callers cannot shift the cached earliest time.
            return (Calendar) baseCalendar.clone();
        }
        return null;
    }

    public long getMinTimeMillis() {
        if (baseCalendar != null) {
            return baseCalendar.getTimeInMillis();
        }
        long startTime = computeEarliestTime();
        baseCalendar = Calendar.getInstance(timeZone);
        baseCalendar.setTimeInMillis(startTime);
        Calendar start = getStartOfDay(startTime);
        // A time at or past the day's end moves to the next day at the start time. With endHour 22
        // and endMinute 0, 22:20 becomes 00:00 next day under the default start. With endHour 24
        // the end is the next midnight, so this branch is never taken.
        if (baseCalendar.compareTo(getRangeEnd(startTime)) >= 0) {
            baseCalendar.add(Calendar.DAY_OF_MONTH, 1);
            baseCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            baseCalendar.set(Calendar.MINUTE, startMinute);
            return baseCalendar.getTimeInMillis();
        }
        // A time before the window start moves to that day's start. With startHour 8, 06:40
        // becomes 08:00.
        if (baseCalendar.compareTo(start) < 0) {
            baseCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            baseCalendar.set(Calendar.MINUTE, startMinute);
            return baseCalendar.getTimeInMillis();
        }
        return startTime;
    }

    private Calendar getRangeEnd(long time) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time);
        // An endHour of 24 means the next midnight, and endMinute is ignored in that case.
        if (endHour == HOURS_PER_DAY) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, endHour);
            calendar.set(Calendar.MINUTE, endMinute);
        }
        return calendar;
    }

    private Calendar getStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        return calendar;
    }

    /**
     * The month and weekday come from locale. Weekdays are short for Locale.US and long otherwise,
     * and when the flag is true the weekday is replaced by the localized today string.
     */
    @SuppressLint("StringFormatMatches")
    public String formatDayLabel(Resources resources, Calendar date, boolean includeWeekday) {
        String month = date.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
        int day = date.get(Calendar.DAY_OF_MONTH);
        String weekday = date.getDisplayName(
                Calendar.DAY_OF_WEEK,
                Locale.US.equals(locale) ? Calendar.SHORT : Calendar.LONG,
                locale);
        String todayLabel = resources.getString(R.string.today);
        return String.format(
                locale,
                resources.getString(
                        R.string.time_picker_date_format,
                        month,
                        day,
                        includeWeekday ? todayLabel : weekday));
    }

    /**
     * Hours run from the later of startHour and the argument up to endHour, exclusive. Start 0,
     * argument 14 and end 24 give "14" to "23".
     */
    public List<String> buildHourOptions(int hour) {
        List<String> hours = new ArrayList<>();
        int start = Math.max(startHour, hour);
        for (int i = start; i < endHour; i++) {
            hours.add(String.valueOf(i));
        }
        return hours;
    }

    /**
     * Starts at the later of startMinute and the argument, rounded up to the step, and stops
     * before endMinute. Argument 23 with step 10 and end 60 gives 30, 40 and 50.
     */
    public List<String> buildMinuteOptions(int hour) {
        List<String> minutes = new ArrayList<>();
        int minute = Math.max(startMinute, hour);
        int rounded = roundUpToStep(minute);
        for (int i = rounded; i < endMinute; i += minuteStep) {
            minutes.add(String.valueOf(i));
        }
        return minutes;
    }

    /**
     * Rounds up to a multiple of minuteStep: 23 with step 10 gives 30, and 20 stays 20. A step of
     * 0 throws ArithmeticException.
     */
    private int roundUpToStep(int minute) {
        int remainder = minute % minuteStep;
        int quotient = minute / minuteStep;
        if (remainder != 0) {
            quotient++;
        }
        return quotient * minuteStep;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setLeadMinutes(int leadMinutes) {
        this.leadMinutes = leadMinutes;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setMinuteStep(int minuteStep) {
        this.minuteStep = minuteStep;
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * The day and hour limits used for the 24:00 end-of-day case and the millisecond conversion.
     */
    public static final int MINUTES_PER_HOUR = 60;
    public static final int HOURS_PER_DAY = 24;
    public static final int DEFAULT_MINUTE_STEP = 30;
    public static final int DEFAULT_WHEEL_COUNT = 10;
}
