/*
 * Provides timestamp helpers: the current time with a guard against clocks that report seconds,
 * calendar-day comparisons and differences, hour-level comparison, and formatting with
 * SimpleDateFormat patterns. isSameDay and formatSmart read calendar fields in the fixed GMT+08:00
 * zone. daysBetween, compareHour, getDayAndHour, isDaysElapsed and formatDate use the device's
 * default zone. formatSmart and formatNow build their strings through formatDate.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class TimeUtils {

    public static final String PATTERN_MM_DD_HH_MM_SS = "MM-dd HH:mm:ss";

    public static final String PATTERN_MM_DD_HH_MM = "MM-dd HH:mm";

    public static final String PATTERN_MM_SLASH_DD_HH_MM = "MM/dd HH:mm";

    /**
     * SimpleDateFormat treats only ASCII letters as pattern letters, so 月, 日 and 年 in these
     * patterns are copied through as literal text.
     */
    public static final String PATTERN_MM_CN_DD_HH_MM = "MM月dd日 HH:mm";

    public static final String PATTERN_YYYY_MM_DD = "yyyy-MM-dd";

    public static final String PATTERN_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static final String PATTERN_YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String PATTERN_HH_MM = "HH:mm";

    public static final String PATTERN_MM_CN_DD_CN = "MM月dd日";

    public static final String PATTERN_YYYY_CN_MM_CN_DD_CN = "yyyy年MM月dd日";

    /**
     * Formats minutes and seconds rather than a month, because lowercase mm means minutes.
     */
    public static final  String PATTERN_MM_CN_SS_CN = "mm分ss秒";

    /**
     * Epoch milliseconds for any present-day clock are above this value, while epoch seconds stay
     * far below it.
     */
    public static final double MILLIS_THRESHOLD = 1E11;

    public static long nowMillis() {
        long result = System.currentTimeMillis();
        // A result under the threshold is read as seconds and scaled. For example, 50,000,000,000
        // becomes 50,000,000,000,000.
        return result < MILLIS_THRESHOLD ? result * 1000L : result;
    }

    public static long nowSeconds() {
        long result = System.currentTimeMillis();
        // Divides only above the threshold; a result at or below 1E11 is returned unchanged.
        return result > MILLIS_THRESHOLD ? result / 1000L : result;
    }

    /**
     * Both calendars use GMT+08:00. Two instants count as the same day when year and day of year
     * match in that zone, even if they fall on different days in the device zone.
     */
    public static boolean isSameDay(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        c1.setTimeInMillis(t1);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        c2.setTimeInMillis(t2);

        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) &&
                (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Formats timestamps smartly.</p>
     * <p>
     * Format algorithm:
     * <pre>
     *     Today     - 15:20
     *     Tomorrow  - 明天15:20
     *     This year - 8月21日
     *     Others    - 2012年8月21日
     * </pre>
     * </p>
     *
     * @param timeInMillis Time in millis.
     * @return Formatted time.
     */
    public static String formatSmart(Context context,long timeInMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        time.setTimeInMillis(timeInMillis);

        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        now.setTimeInMillis(TimeUtils.nowMillis());

        // Only times in the current year get relative labels. For example, when now is the last
        // day of a year and the time falls on the first day of the next year, the years differ, so
        // the full year-month-day pattern is used, not the 明天 prefix.
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int dayDiff = time.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
            // A dayDiff of 0 gives HH:mm and 1 gives the 明天 prefix. Any other value, past or
            // future, gives month and day.
            switch (dayDiff) {
                case 0:
                    return formatDate(timeInMillis, TimeUtils.PATTERN_HH_MM);
                case 1:
                    return "明天" + formatDate(timeInMillis, TimeUtils.PATTERN_HH_MM);
                default:
                    return formatDate(timeInMillis, TimeUtils.PATTERN_MM_CN_DD_CN);
            }

        } else {
            return formatDate(timeInMillis, TimeUtils.PATTERN_YYYY_CN_MM_CN_DD_CN);
        }
    }

    /**
     * Counts calendar-date boundaries in the default zone, not 24-hour spans, so 23:00 to 01:00
     * the next day returns 1. Returns 0 when returnDate is earlier than now.
     */
    public static int daysBetween(long now, long returnDate) {
        if (now > returnDate) {
            return 0;
        } else {
            Calendar cNow = Calendar.getInstance();
            cNow.setTimeInMillis(now);
            Calendar cReturnDate = Calendar.getInstance();
            cReturnDate.setTimeInMillis(returnDate);

            // d1Year and d1Day hold the years of now and returnDate; d2Year and d2Day hold their
            // days of year.
            int d1Year = cNow.get(Calendar.YEAR);
            int d1Day = cReturnDate.get(Calendar.YEAR);

            int d2Year = cNow.get(Calendar.DAY_OF_YEAR);
            int d2Day = cReturnDate.get(Calendar.DAY_OF_YEAR);

            int maxDay;

            // Across a year end, the days of now's year and of any year between are added: day 360
            // of a 365-day year to day 5 gives 365 + 5 - 360 = 10.
            if (d1Year < d1Day) {
                maxDay = cNow.getActualMaximum(Calendar.DAY_OF_YEAR);
                maxDay = maxDay + d2Day;
                for (int y = d1Year + 1; y < d1Day; y++) {
                    Calendar cYear = Calendar.getInstance();
                    // clear() leaves the year as the only set field, so getActualMaximum returns
                    // that year's length, 365 or 366.
                    cYear.clear();
                    cYear.set(Calendar.YEAR, y);
                    maxDay += cYear.getActualMaximum(Calendar.DAY_OF_YEAR);
                }
                return maxDay - d2Year;

            } else {
                // Within one year the result is just the difference of days of year, for example
                // 120 minus 100 gives 20.
                return d2Day - d2Year;
            }
        }
    }

    /**
     * Returns the raw offset in minutes as text, for example "480" for UTC+8. getRawOffset leaves
     * out daylight saving time.
     */
    public static String timeZoneOffsetMinutes() {
        return String.valueOf(TimeZone.getDefault().getRawOffset() / (1000 * 60));
    }

    public static long floorToHour(long millis) {
        // Truncates toward zero on UTC-aligned hour boundaries. For example, 5,400,000 (1.5 h)
        // becomes 3,600,000. These boundaries match local hours only in whole-hour zones, and
        // negative inputs round up toward zero.
        return (millis / (1000 * 60 * 60)) * (1000 * 60 * 60);
    }

    public static String formatHourMinute(int hourOfDay, int minute) {
        // The 02 width pads to two digits, so (9, 5) gives "09:05". The comma flag adds grouping
        // separators only from four digits up, and the default locale supplies the digits.
        return String.format("%1$,02d:%2$,02d", hourOfDay, minute);
    }

    /**
     * Formats the time in milliseconds using default locale.
     *
     * @param timeMillis Time in milliseconds.
     * @param pattern    Format pattern
     * @return Formatted time string.
     */
    public static String formatDate(long timeMillis, String pattern) {
        // A null or empty pattern yields "", while an invalid pattern throws
        // IllegalArgumentException. Each call builds its own SimpleDateFormat, so concurrent
        // callers never share an instance of that non-thread-safe class.
        if (TextUtils.isEmpty(pattern)) return "";
        Date date = new Date(timeMillis);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * Formats now using default locale.
     *
     * @param pattern Format pattern
     * @return Formatted time string.
     */
    public static String formatNow(String pattern) {
        // Uses nowMillis, so the seconds-clock guard also applies here.
        return formatDate(nowMillis(), pattern);
    }

    /**
     * Returns [day of month, hour of day] in the default zone; for example, 14:30 on the 15th
     * gives [15, 14].
     */
    public static int[] getDayAndHour(long now) {
        int[] timeArray = new int[2];
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        timeArray[0] = day;
        timeArray[1] = hour;
        return timeArray;
    }


    /**
     * @param t1
     * @param t2
     * @return 0--在当前时间之内，-1--在当前时间之前，1--在当前时间之后
     */
    public static int compareHour(long t1, long t2) {
        // Compares t1 with t2 by year, then day of year, then hour of day, in the default zone.
        // Minutes are ignored, so 10:05 and 10:55 on the same day give 0, and 1 means t1 falls in
        // a later hour.
        Calendar cNow = Calendar.getInstance();
        cNow.setTimeInMillis(t1);

        Calendar cDateBefore = Calendar.getInstance();
        cDateBefore.setTimeInMillis(t2);

        int yearResult = cNow.get(Calendar.YEAR);
        int year = cDateBefore.get(Calendar.YEAR);
        if (yearResult == year) {
            int dayResult = cNow.get(Calendar.DAY_OF_YEAR);
            int day = cDateBefore.get(Calendar.DAY_OF_YEAR);
            if (dayResult == day) {
                int hour = cNow.get(Calendar.HOUR_OF_DAY);
                int hourBefore = cDateBefore.get(Calendar.HOUR_OF_DAY);
                return hour == hourBefore ? 0 : (hour > hourBefore ? 1 : -1);
            } else {
                return dayResult > day ? 1 : -1;
            }
        } else {
            return yearResult > year ? 1 : -1;
        }
    }

    /**
     * Returns whether the date of t2 is before the date of t1 plus
     * daysElapsed days.
     *
     * @param t1
     * @param t2
     * @param daysElapsed days
     * @return
     */
    public static boolean isDaysElapsed(long t1, long t2, int daysElapsed) {
        //过了NEXT天的时间
        Calendar cNow = Calendar.getInstance();
        cNow.setTimeInMillis(t1);
        // Calendar.add rolls over month and year ends, so adding 3 days to the last day of a year
        // lands in the next year.
        cNow.add(Calendar.DATE, daysElapsed);

        //当前的时间
        Calendar cDateBefore = Calendar.getInstance();
        cDateBefore.setTimeInMillis(t2);

        // The day of the year is compared only within the same year.
        return cDateBefore.get(Calendar.YEAR) < cNow.get(Calendar.YEAR)
                || cDateBefore.get(Calendar.YEAR) == cNow.get(Calendar.YEAR)
                && cDateBefore.get(Calendar.DAY_OF_YEAR) < cNow.get(Calendar.DAY_OF_YEAR);
    }

}
