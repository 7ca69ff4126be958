/*
 * Time helpers: read the clock in milliseconds or seconds, format timestamps through
 * SimpleDateFormat patterns or the R.string.date_format resource, build relative-day labels, parse
 * text back to millis, and compare days and hours. isSameDay, formatDateAndTimeParts,
 * formatRelativeDay and formatSmartDate pin their Calendar to GMT+08:00. getDayAndHour,
 * truncateToHour, daysBetween, compareHour, isDeadlinePassed and all the SimpleDateFormat-based
 * formatters use the device default zone. The resource-based methods need
 * AppContext.getInstance().getApplication() to return the application. No state is kept; each call
 * builds its own Calendar and formatter.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;

import app.base.AppContext;

import com.didichuxing.didiam.foundation.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Patterns for formatTime, formatNow and convertDateFormat; the Chinese characters in some of
     * them are not pattern letters, so SimpleDateFormat copies them into the output as literal
     * text.
     */
    public static final String FORMAT_MD_HMS = "MM-dd HH:mm:ss";
    public static final String FORMAT_MD_HM = "MM-dd HH:mm";
    public static final String FORMAT_MD_SLASH_HM = "MM/dd HH:mm";
    public static final String FORMAT_MD_CN_HM = "MM月dd日 HH:mm";

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_TIME_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FORMAT_HM = "HH:mm";
    public static final String FORMAT_MD_CN = "MM月dd日";
    public static final String FORMAT_YMD_CN = "yyyy年MM月dd日";
    public static final String FORMAT_YM = "yyyy-MM";
    public static final String FORMAT_YMD_COMPACT = "yyyyMMdd";

    /**
     * 获取当前时间戳(单位:毫秒)
     *
     * @return long
     * @hide
     */
    public static long getNowMillis() {
        // Scales to milliseconds only when the reading is below 100000000000, that is when it
        // looks like a seconds count; a normal millisecond reading is returned as is.
        long v = System.currentTimeMillis();
        if (v < 100000000000L) {
            v *= 1000;
        }
        return v;
    }

    /**
     * 当前时间秒值
     *
     * @return 时间秒值
     * @hide
     */
    public static long getNowSeconds() {
        // Divides only when the reading exceeds 100000000000; a reading at or below it is returned
        // unchanged, as though it were already seconds.
        long v = System.currentTimeMillis();
        if (v > 100000000000L) {
            v /= 1000;
        }
        return v;
    }

    /**
     * 是否是同一天
     *
     * @param time1 时间1 毫秒
     * @param time2 时间2 毫秒
     * @return boolean
     * @hide
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calIn = Calendar.getInstance();
        // Both calendars use the fixed GMT+08:00 zone, so the day boundary is midnight UTC+8
        // whatever the device zone: 2023-12-31 16:30 UTC and 2024-01-01 15:00 UTC are both
        // 2024-01-01 there and count as the same day.
        calIn.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calIn.setTimeInMillis(time1);

        Calendar calNow = Calendar.getInstance();
        calNow.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calNow.setTimeInMillis(time2);

        int diffY = calIn.get(Calendar.YEAR) - calNow.get(Calendar.YEAR);
        if (diffY == 0) {
            int diffD = calIn.get(Calendar.DAY_OF_YEAR) - calNow.get(Calendar.DAY_OF_YEAR);
            if (diffD == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回日期与时间两部分: 日期按 R.string.date_format 格式化(月, 日), 时间为 HH:mm
     *
     * @param millis 毫秒
     * @return 格式化日期
     * @hide
     */
    public static String[] formatDateAndTimeParts(long millis) {
        // Element 0 is R.string.date_format filled with month and day of month, and element 1 is
        // HH:mm from formatHourMinute, both read in UTC+8. For 2024-03-05 14:07 the arguments are
        // 3 and 5, and the time part is "14:07".
        Calendar call = Calendar.getInstance();
        call.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        call.setTimeInMillis(millis);
        return new String[]{
                AppContext.getInstance().getApplication().getString(R.string.date_format,
                        call.get(Calendar.MONTH) + 1, call.get(Calendar.DAY_OF_MONTH))
                , formatHourMinute(call.get(Calendar.HOUR_OF_DAY), call.get(Calendar.MINUTE))};
    }

    /**
     * 获取某一时间的日和小时
     *
     * @param millis 毫秒
     * @return [日, 小时]
     * @hide
     */
    public static int[] getDayAndHour(long millis) {
        // Uses the device default zone, unlike the UTC+8 methods; index 0 is day of month (1-31),
        // index 1 is hour of day (0-23).
        int[] result_vals = new int[2];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        result_vals[0] = day;
        result_vals[1] = hour;
        return result_vals;
    }

    /**
     * 获取某一时间清除分钟和秒之后的毫秒数
     *
     * @hide
     */
    public static long truncateToHour(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // Clearing minute, second and millisecond makes getTimeInMillis recompute with those
        // fields at zero, in the device default zone: 10:47:13.250 becomes 10:00:00.000 of the
        // same day.
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        return cal.getTimeInMillis();
    }

    /**
     * 将时间格式转换为字符串
     *
     * @param time   时间值  毫秒
     * @param format 转换格式
     * @return String
     * @hide
     */
    public static String formatTime(long time, String format) {
        // A null or empty pattern yields an empty string; a malformed pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        Date date = new Date(time);
        SimpleDateFormat fmat = new SimpleDateFormat(format);
        return fmat.format(date);
    }

    /**
     * 格式化日期时间
     * 格式: 昨天  H:m;  (今天) H:m;  明天  H:m;  后天  H:m;  其余按 R.string.date_format H:m
     *
     * @param millis 毫秒
     * @return 格式化日期
     * @hide
     */
    public static String formatRelativeDay(long millis) {
        String target;
        Context ctx = AppContext.getInstance().getApplication();
        Calendar call = Calendar.getInstance();
        call.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        call.setTimeInMillis(millis);
        int vM = call.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, hence the +1. target defaults to this month/day text; the
        // switch below replaces it only for day offsets 0, 1, 2 and -1.
        target = ctx.getString(R.string.date_format, vM, call.get(Calendar.DAY_OF_MONTH));
        Calendar callNow = Calendar.getInstance();
        callNow.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        callNow.setTimeInMillis(getNowMillis());
        int diffY = call.get(Calendar.YEAR) - callNow.get(Calendar.YEAR);
        // Offsets are computed only when both dates fall in the same UTC+8 year, so on Dec 31 a
        // timestamp on Jan 1 keeps the month/day text instead of the tomorrow label.
        if (diffY == 0) {
            // 同一年,今天, 明天, 后天,昨天
            int diffD = call.get(Calendar.DAY_OF_YEAR) - callNow.get(Calendar.DAY_OF_YEAR);
            switch (diffD) {
                case 0:
                    // Today gets no label, so the result begins with a space, e.g. " 09:30".
                    target = "";
                    break;
                case 1:
                    target = ctx.getString(R.string.tomorrow);
                    break;
                case 2:
                    target = ctx.getString(R.string.day_after_tomorrow);
                    break;
                case -1:
                    target = ctx.getString(R.string.yesterday);
                    break;
            }
        }
        // Every branch appends a space and HH:mm, e.g. tomorrow at 8:05 gives the
        // R.string.tomorrow text followed by " 08:05".
        return target + " " + formatHourMinute(call.get(Calendar.HOUR_OF_DAY), call.get(Calendar.MINUTE));
    }

    /**
     * 日期格式变换
     *
     * @param strDate         日期
     * @param formatInputRule 原格式
     * @param formatRule      转换格式
     * @return String
     * @hide
     */
    public static String convertDateFormat(String strDate, String formatInputRule, String formatRule) {
        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        // When parsing fails the current time is used instead, so the caller gets now formatted in
        // formatRule rather than an error; a malformed pattern, however, throws from the
        // constructor outside the try.
        SimpleDateFormat vFmnInput = new SimpleDateFormat(formatInputRule);
        Date vDateInput;
        try {
            vDateInput = vFmnInput.parse(strDate);
        } catch (Exception e) {
            vDateInput = new Date();
            e.printStackTrace();
        }
        SimpleDateFormat vFmnOutput = new SimpleDateFormat(formatRule);
        return vFmnOutput.format(vDateInput);

    }

    /**
     * 字符串是否为空,或"null"
     *
     * @param text 字符串
     * @return 是否为空,或"null"
     * @hide
     */
    public static boolean isNullOrEmptyText(String text) {
        // True for null, an empty string, or "null" in any letter case such as "NULL"; any other
        // text, including blanks, gives false.
        if (!TextUtils.isEmpty(text)) {
            return "null".equalsIgnoreCase(text);
        }
        return true;
    }

    /**
     * 获取时间的上午或者下午， 如 14:08，返回  下午 14:08，或者  08:30 返回 上午 08:30
     *
     * @param timeMillis 时间戳毫秒
     * @return String
     * @hide
     */
    public static String formatMeridiemTime(long timeMillis) {
        Date date = new Date(timeMillis);
        // "aa" prints the locale's AM/PM marker while HH keeps the 24-hour clock, so 14:08 prints
        // as the PM marker followed by " 14:08", in the device default zone and locale.
        SimpleDateFormat fmat = new SimpleDateFormat("aa HH:mm");
        return fmat.format(date);
    }

    /**
     * 获取日期的格式: 今天+时间, 月日, 或年月日
     *
     * @param millis 毫秒
     * @return 格式化日期
     * @hide
     */
    public static String formatSmartDate(long millis) {
        Context ctx = AppContext.getInstance().getApplication();
        Calendar call = Calendar.getInstance();
        call.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        call.setTimeInMillis(millis);

        Calendar callNow = Calendar.getInstance();
        callNow.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        callNow.setTimeInMillis(getNowMillis());

        // The year and day decision is made in UTC+8, but formatTime renders the text in the
        // device default zone.
        int diffY = call.get(Calendar.YEAR) - callNow.get(Calendar.YEAR);
        if (diffY == 0) {
            // 同一年: 今天显示时间, 其他日子显示月日
            int diffD = call.get(Calendar.DAY_OF_YEAR) - callNow.get(Calendar.DAY_OF_YEAR);
            if (diffD == 0) {
                // Today's text is R.string.today followed directly by HH:mm, with no separator.
                return ctx.getString(R.string.today) + formatTime(millis, FORMAT_HM);
            } else {
                return formatTime(millis, FORMAT_MD_CN);
            }
        } else {
            return formatTime(millis, FORMAT_YMD_CN);
        }
    }

    /**
     * 格式化小时分钟
     *
     * @param hour   小时
     * @param minute 分钟
     * @return text
     */
    public static String formatHourMinuteText(int hour, int minute) {
        // %02d pads each value to two digits, so 9 and 5 give "09:05"; the comma grouping flag
        // changes nothing below 1000, and values are not range-checked, so 25 and 70 print
        // "25:70".
        return String.format("%1$,02d:%2$,02d", hour, minute);
    }

    /**
     * 按指定格式格式化当前时间
     *
     * @param pattern 格式
     * @return 格式化后的当前时间
     * @hide
     */
    public static String formatNow(String pattern) {
        // Goes through getNowMillis, so its seconds-to-millis scaling applies here too; an empty
        // pattern returns "".
        return formatTime(getNowMillis(), pattern);
    }

    /**
     * 两个时间 中间有多少天
     *
     * @param timeStart 开始时间
     * @param timeEnd   结束时间
     * @hide
     */
    public static int daysBetween(long timeStart, long timeEnd) {
        int days = 0;
        // A reversed range returns 0 rather than a negative count.
        if (timeStart > timeEnd) {
            return 0;
        }
        Calendar callStart = Calendar.getInstance();
        callStart.setTimeInMillis(timeStart);
        Calendar callEnd = Calendar.getInstance();
        callEnd.setTimeInMillis(timeEnd);
        int yearStart = callStart.get(Calendar.YEAR);
        int yearEnd = callEnd.get(Calendar.YEAR);
        int dayOfYearStart = callStart.get(Calendar.DAY_OF_YEAR);
        int dayOfYearEnd = callEnd.get(Calendar.DAY_OF_YEAR);
        // Counts date changes in the device default zone, not 24-hour spans: 23:59 to 00:01 the
        // next day gives 1, while 00:01 to 23:59 the same day gives 0.
        days = dayOfYearEnd - dayOfYearStart;
        Logger.debug("daysdays", days + "," + dayOfYearStart + "," + dayOfYearEnd);
        if (yearStart < yearEnd) {
            // Across a year boundary the rest of the start year and every year between are added.
            // From day 364 of a 365-day year to day 2 of the next: 365 - 364 + 2 = 3.
            int maxDays = callStart.getActualMaximum(Calendar.DAY_OF_YEAR);
            days = maxDays - dayOfYearStart + dayOfYearEnd;
            // Each whole year strictly between the two is added at its own length; clear() then
            // setting YEAR puts callYear at January 1 of y, so getActualMaximum returns 365 or
            // 366. From 2022 to 2024 only 2023 is added.
            for (int y = yearStart + 1; y < yearEnd; y++) {
                Calendar callYear = Calendar.getInstance();
                callYear.clear();
                callYear.set(Calendar.YEAR, y);
                days += callYear.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
        }
        return days;
    }


    /**
     * 格式化时间 hh:mm
     *
     * @param hour   小时
     * @param minute 分钟
     * @return String
     * @hide
     */
    public static String formatHourMinute(int hour, int minute) {
        // Supplies the time part for formatDateAndTimeParts and formatRelativeDay; padding works
        // as in formatHourMinuteText.
        return String.format("%1$,02d:%2$,02d", hour, minute);
    }

    /**
     * 转换 格式为 yyyy-MM-dd HH:mm:ss 的时间字符串为相应的时间戳值
     *
     * @param timeText 时间字符串 yyyy-MM-dd HH:mm:ss
     * @return long 时间戳
     * @hide
     */
    public static long parseDateTime(String timeText) {
        // Null, empty or "null" text returns 0, and so does text that fails to parse, so a 0
        // result means either no usable input or the epoch itself.
        if (isNullOrEmptyText(timeText)) {
            return 0;
        }
        // Parses in the device default zone; SimpleDateFormat is lenient by default, so
        // out-of-range fields such as month 13 roll over instead of failing.
        SimpleDateFormat simpleFormat = new SimpleDateFormat(FORMAT_DATE_TIME);
        long timeM = 0;
        try {
            Date date = simpleFormat.parse(timeText);
            timeM = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeM;
    }

    /**
     * 两个时间按小时进行比较
     *
     * @return 1: time1 > time2  0:time1 == time2  -1:time1 < time2
     * @hide
     */
    public static int compareHour(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        // Fields are compared most significant first (year, day of year, hour) in the device
        // default zone, ignoring minutes: 10:05 and 10:59 on one day return 0, and 23:00 on Dec 31
        // against 00:10 on Jan 1 returns -1.
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
            if (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) {
                if (cal1.get(Calendar.HOUR_OF_DAY) == cal2.get(Calendar.HOUR_OF_DAY)) {
                    return 0;
                } else if (cal1.get(Calendar.HOUR_OF_DAY) > cal2.get(Calendar.HOUR_OF_DAY)) {
                    return 1;
                } else if (cal1.get(Calendar.HOUR_OF_DAY) < cal2.get(Calendar.HOUR_OF_DAY)) {
                    return -1;
                }
            } else if (cal1.get(Calendar.DAY_OF_YEAR) > cal2.get(Calendar.DAY_OF_YEAR)) {
                return 1;
            } else if (cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR)) {
                return -1;
            }
        } else if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
            return 1;
        } else if (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
            return -1;
        }
        return 0;
    }

    /**
     * 结束时间是否早于开始时间加3天 (年、月、日依次比较)
     *
     * @param dataStart 开始时间
     * @param dataEnd   结束时间
     * @param deadline  期限 (未使用, 固定为3天)
     */
    public static boolean isDeadlinePassed(long dataStart, long dataEnd, int deadline) {

        Calendar calendarDeadline = Calendar.getInstance();
        calendarDeadline.setTimeInMillis(dataStart);
        // add rolls over month and year ends: Jan 30 plus 3 days is Feb 2, and Dec 30 becomes Jan
        // 2 of the next year.
        calendarDeadline.add(Calendar.DAY_OF_MONTH, 3);
        Calendar calendarOut = Calendar.getInstance();
        calendarOut.setTimeInMillis(dataEnd);
        Logger.debug("timeTestTest", calendarDeadline.get(Calendar.DAY_OF_MONTH) + "," + calendarOut.get(Calendar.DAY_OF_MONTH));
        // Compares only the dates of the end and of start plus 3, year then month then day,
        // ignoring time of day; with start Jan 30, an end on Feb 1 returns true and any time on
        // Feb 2 or later returns false.
        if (calendarOut.get(Calendar.YEAR) < calendarDeadline.get(Calendar.YEAR)) {

            return true;
        } else if (calendarOut.get(Calendar.YEAR) == calendarDeadline.get(Calendar.YEAR)
                && calendarOut.get(Calendar.MONTH) < calendarDeadline.get(Calendar.MONTH)) {

            return true;
        } else if (calendarOut.get(Calendar.YEAR) == calendarDeadline.get(Calendar.YEAR)
                && calendarOut.get(Calendar.MONTH) == calendarDeadline.get(Calendar.MONTH)
                && calendarOut.get(Calendar.DAY_OF_MONTH) < calendarDeadline.get(Calendar.DAY_OF_MONTH)) {

            return true;
        } else {
            return false;
        }
    }


}
