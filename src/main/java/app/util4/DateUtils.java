/*
 * Converts between year/month/day triples, formatted date strings, epoch milliseconds and
 * durations. Most methods share one static Calendar and the static SimpleDateFormat instances, and
 * each of those methods clears the calendar before setting it, so fields from an earlier call do
 * not carry over. Months are 1-based in every int triple and parameter here and are shifted to
 * Calendar's 0-based months inside. The formats use the default locale read at class load, and the
 * calendar uses the default time zone.
 */
package app.util4;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期帮助类
 */
public class DateUtils {

    public static Locale locale = Locale.getDefault();
    public static final SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd", locale);
    public static final SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月dd日", locale);
    public static final SimpleDateFormat dotFormat = new SimpleDateFormat("yyyy.MM.dd", locale);
    public static final SimpleDateFormat slashFormat = new SimpleDateFormat("yyyy/MM/dd", locale);

    public static final Calendar calendar = Calendar.getInstance();

    /**
     * 将给定的年月日转换为给定格式的时间字符串
     *
     * @param year   年
     * @param month  月
     * @param day    日
     * @param format 日期格式
     */
    public static String format(int year, int month, int day, SimpleDateFormat format) {
        if (format == null) {
            return "";
        }
        calendar.clear();
        // Month is shifted down by one for Calendar. The lenient calendar rolls out-of-range
        // values, so day 32 of month 1 becomes day 1 of month 2.
        calendar.set(year, (month - 1), day);
        return format.format(calendar.getTime());
    }

    /** 获取当前时间戳 */
    public static long currentTimeMillis() {
        calendar.clear();
        calendar.setTime(new Date());
        return calendar.getTimeInMillis();
    }

    /** 今日日期点进行显示，如 yyyy.MM.dd */
    public static String today() {
        int[] parts = todayParts();
        return format(parts[0], parts[1], parts[2], dotFormat);
    }

    /**
     * 今日日期月日
     */
    public static String monthDay() {
        Calendar now = Calendar.getInstance();
        return String.valueOf(now.get(Calendar.MONTH) + 1)
                + "." + String.valueOf(now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 0-9补0
     */
    public static String padZero(int number) {
        // Only 0 to 9 get a leading zero: 7 gives "07", 12 gives "12", and -3 stays "-3".
        return (number >= 0 && number < 10) ? ("0" + Integer.toString(number)) : ("" + number);
    }

    /**
     * 用来解析一个字符串日期
     */
    public static int[] parseDate(String strDate, SimpleDateFormat parseFormat) {
        int[] date = null;
        // Returns null when the format is null, the string is null or empty, or parsing fails;
        // otherwise returns {year, 1-based month, day}.
        if (parseFormat != null && !TextUtils.isEmpty(strDate)) {
            try {
                Date parseDate = parseFormat.parse(strDate);
                calendar.clear();
                calendar.setTime(parseDate);
                date = new int[3];
                date[0] = calendar.get(Calendar.YEAR);
                date[1] = calendar.get(Calendar.MONTH) + 1;
                date[2] = calendar.get(Calendar.DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 用来进行时间返回，-> yyyy年MM月dd日
     */
    public static String normalizeDate(String strDate) {
        int[] parts = parseDate(strDate, compactFormat);
        // Falls back to the input string unchanged when it does not parse as yyyyMMdd; otherwise
        // re-renders it in the year-month-day Chinese form.
        if (parts == null || parts.length != 3) {
            return strDate;
        }
        return format(parts[0], parts[1], parts[2], chineseFormat);
    }

    /** 年月日 */
    public static int[] todayParts() {
        int[] parts = new int[3];
        calendar.clear();
        calendar.setTime(new Date());
        parts[0] = calendar.get(Calendar.YEAR);
        parts[1] = calendar.get(Calendar.MONTH) + 1;
        parts[2] = calendar.get(Calendar.DATE);
        return parts;
    }

    /** 把给定的日期转换成timemillis值 */
    public static long toMillis(int year, int month, int day) {
        calendar.clear();
        calendar.set(year, (month - 1), day);
        return calendar.getTimeInMillis();
    }

    /**
     * 将秒数格式化为 mm:ss 或 HH:mm:ss
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }

        // Below one hour the result is mm:ss, so 59 gives "00:59". From 3600 on it is HH:mm:ss:
        // 3725 gives min 62, hour 1, min 2 and sec 3725 - 3600 - 120 = 5, so "01:02:05". From
        // 360000 seconds the hour exceeds 99 and the result is capped at "99:59:59".
        int min = seconds / 60;
        if (min < 60) {
            int sec = seconds % 60;
            return padZero(min) + ":" + padZero(sec);
        } else {
            int hour = min / 60;
            if (hour > 99) {
                return "99:59:59";
            }
            min = min % 60;
            int sec = seconds - hour * 3600 - min * 60;
            return padZero(hour) + ":" + padZero(min) + ":" + padZero(sec);
        }
    }

    /**
     * 是否是同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Uses two fresh Calendars, not the shared one, and judges both instants in the default
        // time zone by comparing day of year and year.
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        calendar2.setTimeInMillis(time2);
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * 给定的 yyyyMMdd 日期数值是否大于今日数值加 days
     */
    public static boolean isAfterDays(String date, int days) {
        try {
            // A null or non-numeric date, or any other exception, is caught and yields false. With
            // days set to 0 the date must be strictly later than today.
            int dateD = Integer.parseInt(date);
            int[] today = todayParts();
            int dayCompact = Integer.parseInt(format(today[0], today[1], today[2] + days, compactFormat));

            // Both sides are compared as yyyyMMdd integers, and days is added to the day through
            // the lenient Calendar, so it rolls into the next month or year.
            if (dateD > dayCompact)
                return true;
        } catch (Exception e) {
            // 表示时间格式不正确
            e.printStackTrace();
        }
        return false;
    }
}
