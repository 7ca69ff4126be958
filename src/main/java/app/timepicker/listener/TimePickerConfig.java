/*
 * Holds the settings of a time picker whose choices span dayCount days, each limited to a window
 * from startHour:startMinute to endHour:endMinute in minuteStep steps, and builds hour, minute and
 * day labels from them. Most results start from getEarliestTime, which takes the current time plus
 * offsetMinutes, rounds it up to the next step and moves it into the window. isTimeDisabled tests
 * a stamp against that earliest time, the window's end on the last allowed day, and the window on
 * the stamp's own day. An endHour equal to maxHour stands for midnight at the end of the day.
 */
package app.timepicker.listener;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.didi.sdk.base.privatelib.R;

import app.dialog.internal.DialogGlobalConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 自定义时间选择器的内容，时间范围呼出
 */
@Deprecated
public class TimePickerConfig {

    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int DEFAULT_MINUTE_STEP = 10;
    public static final int DEFAULT_START_HOUR = 0;
    public static final int DEFAULT_START_MINUTE = 0;
    public static final int DEFAULT_END_HOUR = 24;
    public static final int DEFAULT_END_MINUTE = 0;

    public int dayCount = 3;

    /**
     * Must be non-zero, since roundUpToStep divides by it.
     */
    public int minuteStep = DEFAULT_MINUTE_STEP;
    public int startHour = DEFAULT_START_HOUR; //default 0
    public int startMinute = DEFAULT_START_MINUTE; //default 0
    public int endHour = DEFAULT_END_HOUR; //default 24
    public int endMinute = DEFAULT_END_MINUTE; //default 0
    public int maxHour = HOURS_PER_DAY;
    public int maxMinute = MINUTES_PER_HOUR;
    /**
     * Added to the current time before rounding in getDefaultTimeMillis.
     */
    public int offsetMinutes;

    public boolean ignoreZero;
    public Locale locale;

    public TimePickerConfig() {
        DialogGlobalConfig g = DialogGlobalConfig.getInstance();
        this.locale = g.getLocaleProvider().getLocale();
    }

    public void setIgnoreZero(boolean ignore) {
        this.ignoreZero = ignore;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setOffsetMinutes(int minutes) {
        this.offsetMinutes = minutes;
    }

    public int getOffsetMinutes() {
        return this.offsetMinutes;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    /**
     * Example with step 10: 10:53 rounds to 60 minutes, which equals maxMinute, so the hour
     * advances and the result is 11:00 with seconds and milliseconds cleared.
     */
    private long getDefaultTimeMillis() {
        long now = System.currentTimeMillis();
        now += offsetMinutes * 60 * 1000;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        int minute = cal.get(Calendar.MINUTE);
        int t = roundUpToStep(minute);
        if (t == maxMinute) {
            cal.add(Calendar.HOUR_OF_DAY, 1);
            cal.set(Calendar.MINUTE, 0);
        } else {
            cal.set(Calendar.MINUTE, t);
        }

        return cal.getTimeInMillis();
    }

    private Calendar toStartCalendar(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);
        cal.set(Calendar.HOUR_OF_DAY, startHour);
        cal.set(Calendar.MINUTE, startMinute);
        return cal;
    }

    private Calendar toEndCalendar(long milliseconds) {
        Calendar endAt = Calendar.getInstance();
        endAt.setTimeInMillis(milliseconds);
        if (endHour == maxHour) {
            endAt.add(Calendar.DATE, 1);
            endAt.set(Calendar.HOUR_OF_DAY, 0);
            endAt.set(Calendar.MINUTE, 0);
        } else {
            endAt.set(Calendar.HOUR_OF_DAY, endHour);
            endAt.set(Calendar.MINUTE, endMinute);
        }
        return endAt;
    }

    /**
     * Example with a window of 8:00 to 22:00: a rounded 23:10 gives 8:00 the next day, 6:40 gives
     * 8:00 the same day, and 12:30 stays as is. A time of exactly 22:00 also moves to the next
     * day.
     */
    public long getEarliestTime() {
        long defaultTime = getDefaultTimeMillis();

        Calendar nowC = Calendar.getInstance();
        nowC.setTimeInMillis(defaultTime);
        Calendar startC = toStartCalendar(defaultTime);

        if (nowC.compareTo(toEndCalendar(defaultTime)) >= 0) {
            nowC.add(Calendar.DATE, 1);
            nowC.set(Calendar.HOUR_OF_DAY, startHour);
            nowC.set(Calendar.MINUTE, startMinute);
            return nowC.getTimeInMillis();
        } else if (nowC.compareTo(startC) < 0) {
            nowC.set(Calendar.HOUR_OF_DAY, startHour);
            nowC.set(Calendar.MINUTE, startMinute);
            return nowC.getTimeInMillis();
        }
        return defaultTime;
    }

    public boolean isTimeDisabled(long stamp) {
        if (ignoreZero && stamp == 0) {
            return false;
        }

        long earliest = getEarliestTime();
        Calendar gcal = Calendar.getInstance();
        gcal.setTimeInMillis(stamp);

        // 最早可选时间
        if (stamp < earliest) {
            return true;
        }

        // 最晚可选时间
        Calendar lcal = Calendar.getInstance();
        lcal.setTimeInMillis(earliest);

        // The earliest day counts as day one, so a dayCount of 3 allows stamps up to the window's
        // end two days later.
        if (dayCount > 1) {
            lcal.add(Calendar.DATE, dayCount - 1);
        }
        long latest = toEndCalendar(lcal.getTimeInMillis()).getTimeInMillis();
        if (stamp > latest) {
            return true;
        }

        Calendar startCal = toStartCalendar(stamp);
        Calendar endCal = toEndCalendar(stamp);

        // 后 -> 此日期 -> 无效
        if (gcal.after(endCal)) {
            return true;
        }

        // 此日期 -> 前 -> 无效
        if (gcal.before(startCal)) {
            return true;
        }

        return false;
    }

    /**
     * 分钟列表
     */
    public List<String> getMinuteItems(int startMinute) {
        List<String> items = new ArrayList<>();
        for (int i = roundUpToStep(startMinute); i < maxMinute; ) {
            items.add(i == 0 ? "00" : String.valueOf(i));
            i += minuteStep;
        }
        return items;
    }

    /**
     * 小时列表
     */
    public List<String> getHourItems(int selectHour) {
        // Example: startHour 8, selectHour 14 and endHour 22 give 14 through 21; a selectHour at
        // or above endHour gives an empty list.
        List<String> items = new ArrayList<>();
        int hour = Math.max(startHour, selectHour);
        int endT = endHour == maxHour ? maxHour : endHour;
        for (; hour < endT; hour += 1) {
            items.add(String.valueOf(hour));
        }
        return items;
    }

    /**
     * 日期列表
     */
    public List<String> getDayItems(Resources res, String[] items, boolean nowPassed) {
        ArrayList<String> temp = new ArrayList<>();
        int todayIndex = getTodayIndex();
        int startIndex = todayIndex;
        if (nowPassed) {
            temp.add(items[0]);
        } else {
            startIndex = startIndex - 1;
        }
        if (todayIndex < 4) {
            for (int i = startIndex; i < items.length; i++) {
                temp.add(items[i]);
            }
        }
        if (todayIndex == -1) {
            return null;
        } else {
            fillDayLabels(res, temp, todayIndex);
            return temp;
        }
    }

    /**
     * Below a todayIndex of 4, labels start three days after today and count drops by the days
     * items already cover: dayCount 5 with todayIndex 2 gives 5 - 2 = 3 labels, for today+3 to
     * today+5. Otherwise dayCount labels start at the earliest day.
     */
    private void fillDayLabels(Resources res, ArrayList<String> temp, int todayIndex) {
        int count = dayCount;
        int start = 0;
        if (todayIndex < 4) {
            start = 3;
            count = count - ((start - todayIndex) + 1);
        } else {
            start = todayIndex - 1;
        }
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, start);
        for (int i = 0; i < count; i++) {
            temp.add(formatDayLabel(res, cal, locale, false));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // 数量为负时从末尾移除多出的项
        if (count < 0) {
            // Example: dayCount 1 with todayIndex 1 gives a count of -2, so nothing is appended
            // and two entries are removed.
            int rCount = count * (-1);
            for (int i = 0; i < rCount; i++) {
                int dropIndex = temp.size() - 1;
                if (dropIndex >= 0) {
                    temp.remove(dropIndex);
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    public static String formatDayLabel(Resources res, Calendar cal, Locale loc, boolean isToday) {
        String mon = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, loc);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String week = cal.getDisplayName(Calendar.DAY_OF_WEEK,
                loc == Locale.US ? Calendar.SHORT : Calendar.LONG, loc);
        String today = res.getString(R.string.today);
        return String.format(loc,
                res.getString(R.string.time_picker_date_format, mon, day, isToday ? today : week));
    }

    private int roundUpToStep(int minute) {
        // Example with step 10: 41 / 10 = 4 with remainder 1, so (4 + 1) * 10 = 50; 40 stays 40.
        int remain = minute % minuteStep;
        // 55min -> 60min
        int temp = minute / minuteStep;
        return (remain != 0 ? temp + 1 : temp) * minuteStep;
    }

    /**
     * Returns 1 when the earliest time is today, 2 when it is tomorrow, and so on. Only the day of
     * month is compared, over 100 days, with -1 if none matches.
     */
    public int getTodayIndex() {
        Calendar preDate = Calendar.getInstance();
        preDate.setTimeInMillis(getEarliestTime());
        Calendar today = Calendar.getInstance();
        int todayIndex = 1;
        for (int i = 0; i < 100; i++, today.add(Calendar.DAY_OF_MONTH, 1), todayIndex++) {
            if (today.get(Calendar.DAY_OF_MONTH) == preDate.get(Calendar.DAY_OF_MONTH)) {
                return todayIndex;
            }
        }
        return -1;
    }
}
