/*
 * Tracks milliseconds of tracing used per calendar day in the default SharedPreferences, keyed by
 * the prefix plus a yyyyMMdd date, and compares the total with a limit. Calls must run in order:
 * loadForToday sets the date and loads usage, and markStart sets the tick. After that,
 * isWithinLimit and save each add the time since the last tick.
 */
package app.trace.vdr;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyTraceQuota {

    public static volatile DailyTraceQuota instance;

    public final Context context;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public final String KEY_PREFIX = "vdr_trace_date:";
    public long usedMillis;
    public long lastTickMillis;
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours.
     */
    public long limitMillis = 2 * 60 * 60 * 1000;

    public String currentDate = null;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public DailyTraceQuota(Context context) {
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = prefs.edit();
    }

    /**
     * The first caller's context builds the shared instance; later contexts are ignored.
     */
    public static DailyTraceQuota getInstance(Context context) {
        if (instance == null) {
            synchronized (DailyTraceQuota.class) {
                if (instance == null) {
                    instance = new DailyTraceQuota(context);
                    return instance;
                } else {
                    return instance;
                }
            }
        }
        return instance;
    }

    public long getSavedUsage() {
        return prefs.getLong(KEY_PREFIX + currentDate, 0);
    }

    public void loadForToday() {
        currentDate = dateFormat.format(new Date());
        final String key = KEY_PREFIX + currentDate;
        if (!prefs.contains(key)) {
            // For a new day, clear() stages removal of every key in the default preferences. The
            // next apply in save commits it. usedMillis starts again from zero.
            editor.clear();
            usedMillis = 0;
        } else {
            usedMillis = prefs.getLong(key, 0);
        }
    }

    public void markStart() {
        lastTickMillis = System.currentTimeMillis();
    }

    public void save() {
        accumulateUsage();
        editor.putLong(KEY_PREFIX + currentDate, usedMillis).apply();
    }

    public void accumulateUsage() {
        long now = System.currentTimeMillis();
        // For example, lastTick 1000 and now 61000 add 60000 ms; moving lastTick to now keeps save
        // and isWithinLimit from counting the same span twice.
        usedMillis += (now - lastTickMillis);
        lastTickMillis = now;
    }

    public void setLimit(long limitMillis) {
        // Negative limits are ignored; zero is accepted.
        if (limitMillis < 0) {
            return;
        }
        this.limitMillis = limitMillis;
    }

    public boolean isWithinLimit() {
        accumulateUsage();
        // The check is inclusive, so usage exactly at the limit still passes.
        return usedMillis <= limitMillis;
    }

}
