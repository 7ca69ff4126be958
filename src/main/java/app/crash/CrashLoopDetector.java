/*
 * Detects repeated failed launches by counting app starts in shared preferences and clearing the
 * count once a launch is judged to have started normally. onAppLaunch is the entry point. For a
 * foreground process that is the main or a listed process, it raises last_count when this
 * process's start time differs from the stored one, then starts background instances of this
 * Runnable whose type picks the task. A THREAD_RESET instance watches the process for five seconds
 * and zeroes the count through resetCount and a flag file read on the next launch, while a
 * THREAD_BOOT_TIME instance writes a heartbeat file whose size tracks how long the process lived.
 * When the count reaches the threshold and CrashGather reports a crash, reportCrash uploads device
 * data and the stored boot and alive times through postForm, and the recovery screen is shown;
 * onAppLaunch must run first because the later threads read the static fields it sets.
 */
package app.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.didi.sdk.reiff.RecoveryActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is one background task chosen by type; static members hold the launch counting,
 * reporting and process-state helpers shared by all threads of the process.
 */
public class CrashLoopDetector implements Runnable {

    public static final String TAG = "ReiffHelper";

    /**
     * One of the THREAD_* constants; run() dispatches on it, and any other value does nothing.
     */
    public final int type;

    /**
     * Captured once when the class loads, so it approximates when this process started;
     * onAppLaunch compares it with the stored boot_time to tell a new launch from a repeated call
     * in the same process.
     */
    public static final long APP_START_TIME = SystemClock.elapsedRealtime();

    // 5 seconds for checking if the lanuching was failed.
    public static final int LAUNCH_WINDOW_MS = 5000;
    // minimum gap between two process starts to count as a new launch
    public static final int PROCESS_GAP_MS = 800;
    // the count of crashes for taking the action after launching app
    public static final int CRASH_THRESHOLD = 4;
    // maximum number of crash reports
    public static final int MAX_REPORTS = 3;

    public static final String REPORT_COUNT_KEY = "report_count";
    public static final String LAST_COUNT_KEY = "last_count";
    public static final String BOOT_TIME_KEY = "boot_time";
    public static final String BOOT_TIME_PREFIX = "boot_time_";
    public static final String PREFS_NAME = "app_crash";
    public static final String REPEAT_CRASH_KEY = "repeat_crash";

    public static final String SLEEP_PROCESS_ID_EXTRA = "sleep_process_id";
    public static final String RECOVERY_SHOW_KEY = "recovery_show";

    public final String processName;
    /**
     * Set when the task object is built, not when its thread starts; checkProcessState and
     * writeHeartbeat measure their windows from this value.
     */
    public final long startTime;
    public Context context;

    public static final int THREAD_RESET = 1;
    public static final int THREAD_REPORT = 2;
    public static final int THREAD_REPORT_INFO = 3;
    public static final int THREAD_BOOT_TIME = 4;

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    /**
     * Main process name passed to onAppLaunch; isCurrentProcess and getAliveTimes read it, so it
     * is null until onAppLaunch has run.
     */
    public static String currentProcess;
    /**
     * Single-use latch shared by the whole process; every run() counts it down in its finally
     * block, whatever its type, and reportCrash waits on it.
     */
    public static final CountDownLatch reportLatch = new CountDownLatch(2);
    public static boolean reportInfoEnabled = false;
    public static boolean uploadEnabled = false;
    /**
     * Count read from last_count before this launch's increment, or 0 when a reset flag was found;
     * the THREAD_RESET constructor passes it on to CrashGather.
     */
    public static int launchCount = 0;
    /**
     * Cached per process by getSeq so every report from one process run carries the same sequence
     * id.
     */
    public static String sequenceId = null;

    /**
     * Built only for THREAD_RESET tasks while reportInfoEnabled is true; checkProcessState calls
     * exitProcess on it when present.
     */
    public final CrashGather resetTask;

    public CrashLoopDetector(Context context, int type, String processName) {
        this.context = context;
        this.type = type;
        this.processName = processName;
        this.startTime = SystemClock.elapsedRealtime();
        // reportInfoEnabled is read at construction, so it must already be set by onAppLaunch for
        // the CrashGather to be created.
        if (type == THREAD_RESET && reportInfoEnabled)
            this.resetTask = new CrashGather(context, processName, launchCount);
        else
            this.resetTask = null;
    }

    /**
     * Adds device, app, network and session fields to the given map and returns the same map; a
     * null map is returned unchanged and nothing is read.
     */
    public static HashMap<String, String> fillReportParams(HashMap<String, String> params,
                                                           Context context) {
        if (params != null) {
            params.put("os_type", "android");
            params.put("alive_time", getAliveTimes(context, getPrefs(context)));
            // getVersionInfo returns the name at index 0 and the code at index 1, or two empty
            // strings on failure.
            final String[] versions = getVersionInfo(context);
            params.put("version_code", versions[1]);
            params.put("version", versions[0]);
            params.put("network_type", getNetworkType(context));
            params.put("app_name", context.getPackageName());
            params.put("model", "" + Build.MODEL);
            params.put("brand", "" + Build.BRAND);
            params.put("os_version", "" + Build.VERSION.RELEASE);
            params.put("oid", "" + getOmegaId(context));
            params.put("lang", "" + getLanguage(context));

            params.put("seq", getSeq());
            params.put("phone_time", "" + System.currentTimeMillis());

            // Value of the application meta-data entry "issue", or an empty string when it is
            // missing or blank.
            params.put("nav", getMetaData(context, "issue"));

        }
        return params;
    }

    /**
     * Looks the key up in the manifest meta-data of this package; a missing key, a blank or null
     * value, or any lookup exception all give "".
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null
                    && appInfo.metaData.containsKey(key)) {
                String ret = appInfo.metaData.getString(key);
                if (ret != null && ret.trim().length() > 0) {
                    return ret;
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Builds the id lazily as generateUuid() + "_" + wall-clock millis, for example
     * "AbC...xyz_1700000000000"; later calls return the cached string.
     */
    public static String getSeq() {
        try {
            if (sequenceId == null) {
                sequenceId = generateUuid() + "_" + System.currentTimeMillis();
            }

            return sequenceId;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Prefers the value from readKeyFile, then the omega_id entry of the omega_user_info
     * preferences; an empty or missing entry, or any throwable, gives "".
     */
    public static String getOmegaId(Context context) {
        try {
            // readKeyFile returns null rather than "" when nothing usable is found, which is what
            // sends the lookup on to preferences.
            String omegaId = readKeyFile();
            if (omegaId != null) {
                return omegaId;
            }

            SharedPreferences prefs = context.getSharedPreferences("omega_user_info", Context.MODE_PRIVATE);
            omegaId = prefs.getString("omega_id", "");
            if (omegaId.length() > 0) {
                return omegaId;
            }

        } catch (Throwable e) {

        }

        return "";
    }

    public static String getLanguage(Context context) {
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale != null) {
                return locale.getLanguage();
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Classifies the active connected network; no connectivity service, no active network or a
     * disconnected one gives "", which uploadCrash treats as offline.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "";
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    int networktype = networkInfo.getType();
                    int subtype = networkInfo.getSubtype();
                    // Type values 1, 6 and 9 give "WIFI"; every other type goes through the checks
                    // below.
                    if (1 != networktype && 6 != networktype && 9 != networktype) {
                        // Type 0, or type 7 with a positive subtype, is graded by subtype: 13
                        // gives "4G", the listed values give "2G" or "3G", and unlisted subtypes
                        // fall back to "2G".
                        if (0 == networktype || 7 == networktype && subtype > 0) {
                            switch(subtype) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    return "2G";
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    return "3G";
                                case 13:
                                    return "4G";
                                default:
                                    return "2G";
                            }
                        } else {
                            // Remaining types give "2G", except 2 and 7 (the latter only reaches
                            // here with subtype 0 or less), which give "".
                            return 2 != networktype && 7 != networktype ? "2G" : "";
                        }
                    } else {
                        return "WIFI";
                    }
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
        }

        return "";
    }

    /**
     * Returns {versionName, versionCode as text}; any failure yields {"", ""} so callers can index
     * both slots without checks.
     */
    public static String[] getVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new String[]{packageInfo.versionName, packageInfo.versionCode + ""};
        } catch (Throwable e) {
            return new String[]{"", ""};
        }
    }


    /**
     * Starts the upload thread (and the info thread when enabled) and blocks the caller for at
     * most three seconds waiting on reportLatch; an interrupt ends the wait early.
     */
    public static void reportCrash(Context context, String process) {
        try {
            SharedPreferences prefs = getPrefs(context);
            int reportCount = prefs.getInt(REPORT_COUNT_KEY, 0);
            Log.i(TAG, "report_count: " + reportCount);
            // report_count is stored in preferences, so once three reports have been counted this
            // returns at once on every later call.
            if (reportCount >= MAX_REPORTS)
                return;

            // The counter is committed before the threads start, so a report that fails or is
            // killed mid-upload still uses up one of the three.
            prefs.edit().putInt(REPORT_COUNT_KEY, reportCount + 1).commit();

            Log.i(TAG, "report now");

            new Thread(new CrashLoopDetector(context, THREAD_REPORT, process), "thread-" + CrashLoopDetector.class.getName()).start();

            if (reportInfoEnabled) {
                new Thread(new CrashLoopDetector(context, THREAD_REPORT_INFO, process), "thread-" + CrashLoopDetector.class.getName() + "-reportInfo").start();
            } else {
                // With no info thread, this count-down stands in for it so the two-count latch can
                // still reach zero when the upload thread finishes.
                reportLatch.countDown();
            }

            // Because every run() counts the latch down and it is never rearmed, the wait can
            // return as soon as any two tasks in this process have finished.
            reportLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats start times at least 800 ms apart, in either direction, as different launches; for
     * example 120000 and 119500 differ by 500, so the same launch is counted once, while the
     * absolute value also covers a stored time larger than the current one.
     */
    public static boolean isGapExceeded(long bootGap, long last) {
        return Math.abs(bootGap - last) >= 800L;
    }

    /**
     * True only after onAppLaunch hit the threshold with a crash present; the next counted launch
     * clears it.
     */
    public static boolean hasRepeatCrash(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(REPEAT_CRASH_KEY, false);
    }

    /**
     * Runs on each process start; it records the configuration flags, counts a new launch, reports
     * and shows recovery on a crash loop, and starts the reset and heartbeat tasks. All throwables
     * are logged, not rethrown.
     */
    public static void onAppLaunch(Context context, String curProcess, List<String> processList, boolean reportInfotEnabled_, boolean uploadEnabled_) {
        // The process's class-load time is used as the launch time for both the gap check and the
        // stored boot_time.
        long launchStartTime = APP_START_TIME;
        try {
            currentProcess = curProcess;
            reportInfoEnabled = reportInfotEnabled_;
            uploadEnabled = uploadEnabled_;
            String procName = getCurrentProcessName(context);
            // Processes not in the foreground are skipped entirely, so background starts neither
            // count nor reset.
            if (!isForegroundProcess(context, procName)) {
                Log.i(TAG, "Not Foreground! Skiped the process: [" + procName + "]");
            } else if (!TextUtils.equals(curProcess, procName) && (processList == null || !processList.contains(procName))) {
                Log.i(TAG, "Skiped the process: [" + procName + "]");
            } else {
                SharedPreferences prefs = getPrefs(context);

                // Count before this launch; CRASH_THRESHOLD is compared with this value, so with 4
                // already stored the fifth counted launch triggers the crash check.
                launchCount = prefs.getInt(LAST_COUNT_KEY, 0);
                long lastTime = prefs.getLong(BOOT_TIME_KEY, 0L);

                Log.i(TAG, "Read " + procName + " count: " + launchCount);
                // The flag is written by resetCount after a successful start, and its presence
                // means the previous launch was fine even if last_count was not yet zeroed.
                File resetFlag = getResetFlagFile(context, procName);
                if (resetFlag.exists()) { // When Flag exists, then reset the count
                    try {
                        File tmpDir = resetFlag.getParentFile();
                        // Renaming the flag to a fresh unique temp name lets only the process
                        // whose rename succeeds zero the local count, then all such temp files in
                        // the directory are deleted.
                        File tmpFile = File.createTempFile("tmp-flag-", ".tmp", tmpDir);
                        if (resetFlag.renameTo(tmpFile)) {
                            launchCount = 0;
                            Log.i(TAG, "Found reset flag and reset to 0.");
                        }

                        File[] leafs = tmpDir.listFiles();
                        if (leafs != null) {
                            for (File f : leafs) {
                                String fileName = f.getName();
                                if (fileName.startsWith("tmp-flag-") && fileName.endsWith(".tmp"))
                                    f.delete();
                            }
                        }
                    } catch (Throwable th) {
                        Log.w(TAG, th);
                    }
                }

                try {
                    SharedPreferences.Editor editor = prefs.edit();
                    Log.i(TAG, "Process gap: " + (launchStartTime - lastTime));
                    // Only a start time at least 800 ms away from the stored one is a new launch;
                    // a second call within the same launch leaves every key untouched.
                    boolean isIncreased = isGapExceeded(launchStartTime, lastTime);
                    if (isIncreased) {
                        editor.putBoolean(REPEAT_CRASH_KEY, false);
                        editor.putLong(BOOT_TIME_KEY, launchStartTime);
                        // Stores count + 1 and the wall-clock time under boot_time_<count+1>, so
                        // with a stored count of 2 this launch writes last_count 3 and
                        // boot_time_3.
                        editor.putInt(LAST_COUNT_KEY, launchCount + 1);
                        long now = java.lang.System.currentTimeMillis();
                        editor.putLong(BOOT_TIME_PREFIX + (launchCount + 1), now);
                        editor.commit();
                    }

                    if (isIncreased) {
                        Log.i(TAG, "Increased at process [" + procName + "], count: " + prefs.getInt(LAST_COUNT_KEY, 0));
                    } else {
                        Log.i(TAG, "Skiped increasing at process [" + procName + "], count: " + prefs.getInt(LAST_COUNT_KEY, 0));
                    }

                    // The threshold is only acted on for a counted launch, so repeat calls in one
                    // process cannot report twice.
                    if (isIncreased && launchCount >= CRASH_THRESHOLD) {     // report the crash and reset the count
                        Log.i(TAG, "to reportNow! count: " + launchCount);
                        try {
                            // Without a crash recorded by CrashGather the count is just reset, so
                            // slow or cancelled launches alone never report.
                            if (CrashGather.hasCrash(context)) {
                                // recovery_show is read before being set to true, so the recovery
                                // screen is shown at most once while the key stays set, even
                                // across later loops.
                                boolean isRecoveryShowed = prefs.getBoolean(RECOVERY_SHOW_KEY, false);
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putBoolean(REPEAT_CRASH_KEY, true);
                                edit.putBoolean(RECOVERY_SHOW_KEY, true);
                                edit.commit();
                                reportCrash(context, procName);
                                // Zeroes last_count without a flag file so counting starts over
                                // after the report.
                                resetCount(context, false, procName);
                                // hit the repeat crash now!
                                if (!isRecoveryShowed) {
                                    showRecovery(context);
                                }
                            } else {
                                resetCount(context, false, procName);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                    // Started for every counted or uncounted launch of a qualifying process;
                    // checkProcessState decides whether this launch clears the count.
                    new Thread(new CrashLoopDetector(context, THREAD_RESET, procName), "thread-" + CrashLoopDetector.class.getName() + "-reset").start();
                    // only in main process
                    if (isCurrentProcess(procName)) {
                        // The heartbeat file is written only by the main process, matching
                        // getAliveTimes, which reads files for currentProcess.
                        new Thread(new CrashLoopDetector(context, THREAD_BOOT_TIME, procName), "thread-" + CrashLoopDetector.class.getName() + "-boottime").start();
                    }
                } catch (Throwable e) {
                    Log.w(TAG, e);
                }

            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        } finally {
            Log.i(TAG, "init cost: +" + (SystemClock.elapsedRealtime() - launchStartTime) + " ms");
        }
    }

    /**
     * Opens RecoveryActivity in a new cleared task, passing this process id, then puts the calling
     * thread to sleep for up to an hour, sleeping again after any interrupt; exceptions from
     * starting the activity are printed.
     */
    public static void showRecovery(Context context) {
        try {
            Log.i(TAG, "recovery: ");
            Intent intent = new Intent();
            intent.putExtra(SLEEP_PROCESS_ID_EXTRA, Process.myPid());
            intent.setClass(context, RecoveryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            while (true) {
                try {
                    Thread.sleep(1000 * 60 * 60);
                    return;
                } catch (InterruptedException e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; String.trim removes the trailing NUL bytes
     * because they are below the space character.
     */
    public static String readProcCmdline(int pid) throws Exception {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"), 32);
            return reader.readLine().trim();
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Makes a process name usable in file names, for example "com.app:push" becomes
     * "com.app_push"; null becomes "unknown".
     */
    public static String sanitizeProcessName(String processName) {
        if (processName == null) {
            processName = "unknown";
        } else {
            processName = processName.replace(':', '_');
        }

        return processName;
    }

    /**
     * With needFlag true, only the main process may reset, and it also writes the flag file read
     * by the next onAppLaunch; with needFlag false any process zeroes last_count only.
     */
    public static void resetCount(Context context, boolean needFlag, String process) {
        Log.i(TAG, "do resetprocess [" + process + "]");
        if (needFlag && !isCurrentProcess(process)) {
            Log.i(TAG, "Skipped reset at process [" + process + "]");
            return;
        }

        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor edit = prefs.edit().putInt(LAST_COUNT_KEY, 0);
        // The count is committed before the flag is created so both signals agree when the next
        // launch reads them.
        if (needFlag) { // create reset flag
            edit.commit();
            File resetFlag = getResetFlagFile(context, process);
            createFlagFile(resetFlag);
            Log.i(TAG, "App started OK! Created the flag: " + resetFlag.getPath());
        } else {
            edit.commit();
            Log.i(TAG, "Reset the count: " + prefs.getInt(LAST_COUNT_KEY, 0) + " at process [" + process + "].");
        }
    }

    /**
     * Builds files/boot_counter/<sanitized name>-reset_flag and creates the boot_counter directory
     * as a side effect.
     */
    public static File getResetFlagFile(Context context, String process) {
        File file = new File(context.getFilesDir(), "boot_counter/" + sanitizeProcessName(process) + "-reset_flag");
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Returns true when the file already exists or createNewFile leaves it in place; if
     * createNewFile throws, it tries to create an empty file by opening it with RandomAccessFile
     * instead.
     */
    public static boolean createFlagFile(File f) {
        if (f.exists())
            return true;

        try {
            f.createNewFile();
            if (f.exists())
                return true;
        } catch (Throwable th) {
            Log.w(TAG, "createNewFile error: " + f.getPath(), th);

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(f, "rws");
                raf.setLength(0L);
            } catch (Exception e) {
                Log.w(TAG, "RandomAccessFile failed!", e);
                return false;
            } finally {
                closeQuietly(raf);
            }
        }

        return false;
    }

    /**
     * Accepts null and logs, rather than throws, any close failure so it can be used in finally
     * blocks.
     */
    public static void closeQuietly(Closeable cl) {
        if (cl == null)
            return;

        try {
            cl.close();
        } catch (Throwable th) {
            Log.w(TAG, th);
        }
    }

    /**
     * Runs the task picked by type; every throwable is logged and the latch is always counted
     * down, even for unknown types.
     */
    @Override
    public void run() {

        try {
            Thread curThread = Thread.currentThread();
            Thread mainThread = Looper.getMainLooper().getThread();
            // The priority change is skipped when run() is called directly on the main thread so
            // it does not alter the UI thread.
            if (curThread != mainThread) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
            }

            switch (type) {
                case THREAD_RESET:
                    checkProcessState();
                    break;
                case THREAD_REPORT:
                    uploadCrash();
                    break;
                case THREAD_REPORT_INFO:
                    CrashReporter.reportCrash(context);
                    break;
                case THREAD_BOOT_TIME:
                    writeHeartbeat();
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        } finally {
            reportLatch.countDown();
        }
    }

    /**
     * Sends the crash-loop report; nothing is sent when getNetworkType reports no connection.
     */
    private void uploadCrash() throws Exception {
        Context context = this.context;
        String nettype = getNetworkType(context);
        if (TextUtils.isEmpty(nettype)) {
            Log.i(TAG, "No network!");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        fillReportParams(params, context);
        SharedPreferences prefs = getPrefs(context);
        // Adds the JSON array from getBootTimesJson under the key "boot_time".
        params.put(BOOT_TIME_KEY, getBootTimesJson(context, prefs));

        String response = postForm("https://apm.launchreport.example/crash/launch_detect/", params);
        Log.i(TAG, "Uploaded the crash! at process [" + processName + "], response: " + response);
        // Reached only when postForm returns without throwing, so a failed upload keeps the boot
        // data for a later report.
        clearBootTimes(context, prefs);
    }

    /**
     * Removes every boot_time_<n> key, but not boot_time itself since it lacks the trailing
     * underscore, and deletes every file in the boot_time directory; all failures are ignored.
     */
    public static void clearBootTimes(Context context, SharedPreferences prefs) {
        try {
            Map<String, ?> bootMap = prefs.getAll();
            if (bootMap != null) {
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : bootMap.keySet()) {
                    if (key.startsWith(BOOT_TIME_PREFIX)) {
                        editor.remove(key);
                    }
                }

                editor.commit();
            }

            File bootDir = getBootTimeDir(context);
            if (bootDir.exists()) {
                File[] files = bootDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Maps the current process to the sizes of its boot-time files (-1 for a missing file), as JSON.
     */
    public static String getAliveTimes(Context context, SharedPreferences prefs) {
        try {
            int lastCount = prefs.getInt(LAST_COUNT_KEY, 0);
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            // Indexes run from 1 to last_count - 1; each heartbeat file holds about one byte per
            // 100 ms alive, so a process that lived 3.2 s gives roughly 32, and a full window
            // about 100.
            for (int i = 1; i < lastCount; i++) {
                File f = getBootTimeFile(context, currentProcess, i);
                if (f.exists()) {
                    array.put(f.length());
                } else {
                    array.put(-1);
                }
            }

            json.put(currentProcess, array);
            return json.toString();
        } catch (Throwable th) {
        }

        return "{}";
    }

    /**
     * Stored boot timestamps (-1 for a missing one), as a JSON array.
     */
    public static String getBootTimesJson(Context context, SharedPreferences prefs) {
        // With last_count 3 this returns [boot_time_1, boot_time_2], using -1 for any missing key;
        // on failure it returns "[]".
        try {
            int lastCount = prefs.getInt(LAST_COUNT_KEY, 0);
            JSONArray array = new JSONArray();
            for (int i = 1; i < lastCount; i++) {
                long bootTimeInMillis = prefs.getLong(BOOT_TIME_PREFIX + i, -1L);
                array.put(bootTimeInMillis);
            }

            return array.toString();
        } catch (Throwable th) {
        }

        return "[]";
    }

    /**
     * Compares with the name recorded by onAppLaunch; two nulls compare equal.
     */
    public static boolean isCurrentProcess(String processName) {
        return TextUtils.equals(processName, currentProcess);
    }

    // appends one byte per elapsed 100 ms to the boot-time file for about 10 seconds
    private void writeHeartbeat() {
        RandomAccessFile raf = null;
        try {
            SharedPreferences prefs = getPrefs(context);
            // The current last_count picks the file, so after onAppLaunch's increment each counted
            // launch writes its own numbered file.
            int count = prefs.getInt(LAST_COUNT_KEY, 0);
            File bootTimeFile = getBootTimeFile(context, processName, count);
            File dir = bootTimeFile.getParentFile();
            dir.mkdirs();
            raf = new RandomAccessFile(bootTimeFile, "rws");
            int maxSize = 16 * 1024;
            // 16 * 1024 / 1024 gives a 16-byte buffer, every byte set to 100, used as the unit for
            // bulk writes.
            byte[] content = new byte[maxSize / 1024];
            Log.i(TAG, "Read " + bootTimeFile + ", size: " + raf.length());
            raf.setLength(0); // truncate it to 0
            Arrays.fill(content, (byte) 100);
            // Time is counted in 100 ms blocks from startTime, so writing starts from the moment
            // the task was built, not when the thread ran.
            long lastBlock = startTime / 100;
            while (true) {
                long currentTime = SystemClock.elapsedRealtime();
                long currentBlock = currentTime / 100;
                int diff = (int) (currentBlock - lastBlock);
                // A late wake-up is caught up in 16-byte writes; a 2.5 s gap gives diff 25,
                // written as 16 then 9 bytes.
                while (diff > content.length) {
                    raf.write(content);
                    diff -= content.length;
                }

                if (diff > 0)
                    raf.write(content, 0, diff);

                lastBlock = currentBlock;
                // Stops once more than ten seconds have passed since startTime; the "rws" mode
                // syncs each write, so the file length survives an abrupt process death.
                if (currentTime - startTime > LAUNCH_WINDOW_MS * 2) {
                    break;
                }

                SystemClock.sleep(100);
            }
        } catch (Throwable th) {
            Log.w(TAG, th);
        } finally {
            closeQuietly(raf);
        }
    }

    /**
     * Packs the 128 random bits into 16 bytes and encodes them as unpadded URL-safe Base64, which
     * gives 22 characters, with '_' replaced by '-'.
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return Base64.encodeToString(bb.array(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP
        ).replace('_', '-');
    }

    /**
     * True only for STATE_FOREGROUND; unknown and background states both count as not foreground.
     */
    public static boolean isForegroundProcess(Context context, String process) {
        return getProcessState(context, process) == STATE_FOREGROUND;
    }

    /**
     * Polls every 100 ms for up to five seconds after startTime; unless the main process is seen
     * in the unknown state, the count is reset afterwards, whether the process went to background
     * or stayed foreground for the whole window.
     */
    private void checkProcessState() {
        boolean success = false;
        long gap = SystemClock.elapsedRealtime() - startTime;
        boolean isCurrentProcess = isCurrentProcess(this.processName);
        while (gap < LAUNCH_WINDOW_MS) {
            // Only the main process is checked; other processes just wait out the window, and
            // resetCount with a flag then skips them.
            if (isCurrentProcess && getProcessState(context, this.processName) == STATE_UNKNOWN) {
                Log.i(TAG, "Checked to be a unnormal process [" +this.processName+ "]");
                success = true;
                break;
            }

            if (isCurrentProcess && getProcessState(context, this.processName) == STATE_BACKGROUND) {
                Log.i(TAG, "Checked to be a background process [" + this.processName +"]");
                break;
            }
            SystemClock.sleep(100);
            gap = SystemClock.elapsedRealtime() - startTime;
        }

        // The CrashGather task, when present, is told to exit before the count is reset and the
        // flag is written.
        if (!success) {
            if (resetTask != null)
                resetTask.exitProcess();

            resetCount(context, true, processName);
        }
    }

    /**
     * All counters live in one preferences file opened with MODE_MULTI_PROCESS so every process of
     * the app reads the same store.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * Builds files/boot_time/boot-time-<sanitized name>-<no>.dat; the directory is not created
     * here, which writeHeartbeat does before opening.
     */
    public static File getBootTimeFile(Context context, String process, int no) {
        return new File(getBootTimeDir(context), "boot-time-" + sanitizeProcessName(process) + "-" + no + ".dat");
    }

    public static File getBootTimeDir(Context context) {
        return new File(context.getFilesDir(), "boot_time");
    }

    /**
     * Finds the entry for processName; a non-foreground importance is background, otherwise the
     * hidden processState field decides, with a top-task package check as the fallback when
     * reflection fails.
     */
    public static int getProcessState(Context context, String processName) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null)
                return 0;

            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null)
                return STATE_UNKNOWN;

            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (!TextUtils.equals(process.processName, processName))
                    continue;

                // foreground check
                if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    return STATE_BACKGROUND;

                try {
                    Class clz = ActivityManager.RunningAppProcessInfo.class;
                    Field mtField = clz.getDeclaredField("processState");
                    int state = mtField.getInt(process);
                    // Values up to 2 count as foreground; larger values are background.
                    if (state <= 2) // PROCESS_STATE_TOP==2
                        return STATE_FOREGROUND;
                    return STATE_BACKGROUND;
                } catch (Throwable th) {
                    // Fallback: foreground only when the single top task's top activity belongs to
                    // this package.
                    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                    if (tasks != null && !tasks.isEmpty()) {
                        ActivityManager.RunningTaskInfo task = tasks.get(0);
                        if (TextUtils.equals(context.getPackageName(), task.topActivity.getPackageName())) {
                            return STATE_FOREGROUND;
                        }
                    }

                    return STATE_BACKGROUND;
                }
            }
        } catch (Throwable th) {
            Log.w(TAG, th);
        }

        // Also returned when the process is not in the running list or the lookup threw.
        return STATE_UNKNOWN;
    }

    /**
     * Tries /proc first, then the running process list matched by pid, and finally the package
     * name, so it never returns null from its fallbacks.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            return readProcCmdline(pid);
        } catch (Throwable th) {
            try {
                final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
                if (runningApps != null) {
                    for (ActivityManager.RunningAppProcessInfo process : runningApps) {
                        if (pid == process.pid) {
                            return process.processName;
                        }
                    }
                }
            } catch (Throwable e) {

            }

            return context.getPackageName();
        }
    }

    /**
     * Read id from .omega.key file in Download/
     */
    public static String readKeyFile() {
        FileReader reader = null;
        try {
            // Looks for the .omega.key file in the public Downloads directory and reads at most 50
            // chars in one read call.
            File directory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            File file = new File(directory, ".omega.key");
            if (file.exists()) {
                reader = new FileReader(file);
                char[] content = new char[50];
                int len = reader.read(content);
                // Only a read of exactly 22 or 36 characters is accepted; anything else, or any
                // exception, returns null.
                if (len > 0 && (len == 22 || len == 36)) {
                    return String.valueOf(content, 0, len);
                }
            }
        } catch (Throwable e) {

        } finally {
            closeQuietly(reader);
        }

        return null;
    }

    /**
     * Posts params as a UTF-8 URL-encoded form with 10 s connect and read timeouts and returns the
     * response body as text.
     */
    public static String postForm(String url, Map<String, String> params) throws Exception {
        URL restApiUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) restApiUrl.openConnection();
        BufferedWriter writer = null;
        InputStream com = null;
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key are skipped and null values are sent as empty strings.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (value == null) {
                    value = "";
                }
                if (!first) {
                    writer.write("&");
                }

                first = false;
                writer.write(URLEncoder.encode(key, "UTF-8"));
                writer.write("=");
                writer.write(URLEncoder.encode(value, "UTF-8"));
            }
            writer.flush();
            writer.close();
            // The body is read before the status code is checked; a 301 then resends the same form
            // to the Location header.
            com = connection.getInputStream();
            String result = readStream(com);
            com.close();
            int respcode = connection.getResponseCode();
            if (respcode == 301) {
                String loc = connection.getHeaderField("Location");
                return postForm(loc, params);
            } else {
                return result;
            }
        } finally {
            closeQuietly(writer);
            closeQuietly(com);
            connection.disconnect();
        }
    }

    /**
     * Appends 4 KB chunks until end of stream, decoding each chunk with the platform default
     * charset.
     */
    public static String readStream(InputStream in) throws Exception {
        StringBuffer sb = new StringBuffer();
        byte[] data = new byte[1024 * 4];
        int count;
        while ((count = in.read(data)) != -1) {
            sb.append(new String(data, 0, count));
        }
        return sb.toString();
    }

    /**
     * Kills this process; System.exit with code 10 follows in case the kill returns.
     */
    public static void killSelf() {
        Process.killProcess(Process.myPid());
        System.exit(0xa);
    }

}
