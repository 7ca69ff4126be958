package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间转换工具类
 *
 */
public final class TimeUtil {

    /**
     * 计算修正儒略日(MJD)
     * @return 修正儒略日(MJD)
     */
    public static double getMJD() {
        // The time comes from the NTP-corrected clock. The Calendar uses the UTC time zone,
        // so every field below is UTC, not local time.
        long localTime = TimeServiceManager.getInstance().getNTPCurrenTimeMillis();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(localTime);
        int y = cal.get(Calendar.YEAR);// 年
        int M = cal.get(Calendar.MONTH) + 1;// 月
        int h = cal.get(Calendar.HOUR_OF_DAY);// 时
        int m = cal.get(Calendar.MINUTE);// 分
        int s = cal.get(Calendar.SECOND);// 秒
        double d;// 日,含小数表示时分秒
        // Day of month plus the elapsed fraction of the day. For example, 12:00:00 on the 15th
        // gives d = 15.5.
        d = (h * 3600 + m * 60 + s) / 86400D + cal.get(Calendar.DAY_OF_MONTH);
        // 年份加4800, 1、2月按上一年的13、14月计算
        int year = y + 4800;
        int month;
        if (M <= 2) {
            month = M + 12;
            year -= 1;
        } else {
            month = M;
        }
        double jd = Math.floor(365.25D * year) + Math.floor(30.6D * (month + 1))
                + d - 32167.5D - 2400000.5D;// MJD = JD - 2400000.5
        double zd;
        // Dates before 15 October 1582 take the fixed -38 day correction. Later dates take the
        // century-based term.
        if (y < 1582 || y == 1582 && M < 10 || y == 1582 && M == 10 && d < 15) {
            zd = -38D;
        } else {
            // year / 100 is integer division. For example, May 2024 gives year = 6824, so zd = 68,
            // and then floor(17 - 68) = -51.
            zd = Math.floor(year / 100);
            zd = Math.floor(zd / 4D - zd);
        }
        jd += zd;
        return jd;
    }

    /**
     * 计算GPS周和GPS周内秒
     * 计算方法：
     * GPS周 = INT[(MJD - 44244)/7.0]
     * GPS周内秒 = ((MJD - 44244) - (GPS周 * 7)) * 86400
     * @return 返回一个double数组： 0位置GPS周， 1位置GPS周内秒数
     */
    public static double[] getWeekParams() {
        double mjd = getMJD();
        // 44244 is the MJD of the GPS epoch. floor keeps the day remainder non-negative, so dsec
        // falls in 0..604800 whole seconds.
        double week = Math.floor((mjd - 44244D) / 7D);
        double dsec = Math.round(((mjd - 44244D) - week * 7D) * 86400D);
        return new double[]{week, dsec};
    }
}
