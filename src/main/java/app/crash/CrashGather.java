/*
 * Collects evidence about crashes during app launch and packs it into one zip file at a fixed path
 * for upload. The constructor starts a background thread that streams logcat into a per-process
 * .log file. It also stores the consumed native-crash flag in preferences under the current launch
 * index, then installs itself as the default uncaught-exception handler. On a Java crash,
 * uncaughtException zips a JSON description plus recent logcat into that crash file and then hands
 * the exception to the previous handler. packLaunchLog later writes the JSON, the .log files and
 * the latest native dump into the same path. All files live in the statically cached directory
 * from getCrashDir.
 */
package app.crash;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.reiff.NativeCrashGather;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves both as the process-wide uncaught-exception handler and as the Runnable of the
 * logcat-writer thread started by the constructor.
 */
public class CrashGather implements Thread.UncaughtExceptionHandler, Runnable {
    public static final String TAG = "CrashGather";
    /**
     * Cached on the first getCrashDir call and reused for the rest of the process, so the Context
     * passed first decides the directory.
     */
    public static File crashDir;
    /**
     * Line cap used both by the streaming writer thread and by the one-shot logcat reads taken at
     * crash time.
     */
    public static int maxLogLines = 1000;
    /**
     * listLogFiles stops once it holds more than twice this value, so with 3 it returns at most 7
     * files.
     */
    public static int maxLogFiles = 3;
    public static final String launchDirName = "omega_launch";
    public static final String javaCrashFileName = "omega_lc";
    public static final String LOG_SUFFIX = ".log";
    public static final String nativeCrashTimeKey = "native_crash_time ";
    /**
     * Shared between readLogcat, which resets and sets it, and getLogcatWithKeyword, which reads
     * it right after each call to decide whether to read again.
     */
    public static boolean keywordFound = false;

    /**
     * Launch index for this run; it selects the preferences key under which the native-crash flag
     * is stored and gates the logcat capture.
     */
    public int crashCount = 0;
    /**
     * Checked both before saving a Java crash and on every line of the logcat writer loop, so
     * turning it off also stops the background capture at its next line.
     */
    public boolean javaCrashEnabled = true;
    public String processName;
    public Context context;
    /**
     * Handler that was installed before this one; uncaughtException forwards to it after saving,
     * which keeps any earlier crash handling working.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public int logGatherThreshold = 1;

    /**
     * Every step runs inside one catch-all, so a failure in an earlier step skips the later ones,
     * including installing the uncaught-exception handler.
     */
    public CrashGather(Context context, String processName, int crashCount) {
        this.context = context;
        this.crashCount = crashCount;
        this.processName = processName;
        try {

            Log.i(TAG, "CrashGather: " + "processName" + " - " + processName);
            //start logcat output.

            if (this.crashCount >= logGatherThreshold && !hasJavaCrashFile(context)) {
                // Capture starts only when crashCount is at least logGatherThreshold and no Java
                // crash file is waiting, so an unsent crash zip is not joined by a new log.
                Log.i(TAG, "CrashGather: " + "getlogcat");
                //单起子线程执行logcat命令
                Thread logGather = new Thread(this, "thread-logGather");
                // Runs run() on its own thread, because writeLogcatToFile blocks while logcat
                // keeps streaming.
                logGather.start();
            }

            //NativeCrash
            Log.i(TAG, "crashCount: " + crashCount);
            NativeCrashGather.setContext(context);
            NativeCrashGather.initNativeCrash();
            // Called after the native layer is initialised, so the flag read for this launch index
            // comes from the freshly set-up native gatherer.
            recordNativeCrash(context, crashCount);



            Log.i(TAG, "CrashGather: " + "getjavacarsh");
            //java crash
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Set last so the previous handler has already been saved into defaultHandler before
            // this object can receive any exception.
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Throwable tr) {
            tr.printStackTrace();

        }

    }

    /**
     * Builds a JSON array of the stored native-crash values for indexes 0 to crashCount-1, with 0
     * where nothing was stored; for crashCount 4 with only index 2 set this gives [0,0,t,0]. On
     * any failure it returns "[]".
     */
    public static String getNativeCrashTimes(Context context, int crashCount) {
        try {
            SharedPreferences sharedPreferences = CrashLoopDetector.getPrefs(context);
            JSONArray array = new JSONArray();
            for (int i = 0; i < crashCount; i++) {
                // The key constant ends with a space, so the keys read here are "native_crash_time
                // 0", "native_crash_time 1" and so on, matching what recordNativeCrash writes.
                array.put(sharedPreferences.getLong(nativeCrashTimeKey + i, 0));

            }
            return array.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Stores one value per launch index, so repeated launches with different crashCount values
     * fill separate slots that getNativeCrashTimes later reads back in order.
     */
    public static void recordNativeCrash(Context context, int crashCount) {
        try {
            SharedPreferences sharedPreferences = CrashLoopDetector.getPrefs(context);
            long nativeCrashFlag = NativeCrashGather.consumeNativeCrashFlag();
            Log.i(TAG, "Nativecrash: " + nativeCrashFlag);
            sharedPreferences.edit().putLong(nativeCrashTimeKey + crashCount, nativeCrashFlag).apply();// 时间戳为0表示没发生crash

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One fixed file name is used for both the Java crash zip and the launch-log zip, so whichever
     * was written last occupies this path.
     */
    public static File getJavaCrashFile(Context context) {
        return new File(getCrashDir(context), javaCrashFileName);
    }

    /**
     * Writes the launch report over the Java crash path and returns that file, or null when
     * zipping throws. Because the RuntimeException is caught, the log and native files are removed
     * only after a successful zip.
     */
    public static File packLaunchLog(Context context) {

        try {
            File javaCrash = getJavaCrashFile(context);
            if (javaCrash != null) {
                Log.i(TAG, "getLocatZip: ");
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "1");
                // Type "1" marks a launch-log report, against "0" for a Java crash, and only the
                // first four launch slots of native-crash values are included.
                params.put("native_crash_time", getNativeCrashTimes(context, 4));
                CrashLoopDetector.fillReportParams(params, context);
                Log.i(TAG, "getLocatZip: " + params);
                String jsonStr = mapToJson(params);
                List<Map.Entry<String, byte[]>> fileMaps = buildCrashEntries(jsonStr, null);
                // The zip holds 0.json first, then each .log file and the latest native dump, each
                // under its plain file name.
                zipCrashFiles(fileMaps, listCrashFiles(context), getJavaCrashFile(context));
                //删除log文件
                deleteLogFiles(context);
                //删除native crash
                NativeCrashGather.clearNativeFiles();

            }
            return javaCrash;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the .log files in the crash directory in listFiles order, stopping early once more
     * than maxLogFiles * 2 are collected; it returns an empty list when the directory is missing
     * or an exception occurs.
     */
    public static List<File> listLogFiles(Context context) {
        List<File> ret = new ArrayList<>();
        try {
            File dir = getCrashDir(context);
            if (dir != null && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    if (file != null && (file.getName().endsWith(LOG_SUFFIX))) {
                        ret.add(file);
                    }
                    // The size check runs after each add, so the list can reach maxLogFiles * 2 +
                    // 1 entries before the loop stops.
                    if (ret.size() > maxLogFiles * 2) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The same bounded .log list with the native gatherer's latest dump file appended when one
     * exists.
     */
    public static List<File> listCrashFiles(Context context) {
        List<File> fileList = listLogFiles(context);
        File latestDumpFile = NativeCrashGather.getLatestDumpFile();
        if (latestDumpFile != null) {
            fileList.add(latestDumpFile);
        }
        return fileList;
    }

    /**
     * Reports a crash when the native flag is positive or a Java crash file exists; the native
     * flag is checked first.
     */
    public static boolean hasCrash(Context context) {
        NativeCrashGather.setContext(context);
        long nativeCrashFlag = NativeCrashGather.consumeNativeCrashFlag();
        if (nativeCrashFlag > 0) {
            Log.i(TAG, "isHaveCrash: " + "haveNativeCrash");
            return true;
        }
        if (hasJavaCrashFile(context)) {
            Log.i(TAG, "isHaveCrash: " + "haveJavaCrash");
            return true;
        }
        return false;
    }

    /**
     * True only when the fixed crash file is present, whether it holds a Java crash or a packed
     * launch log.
     */
    public static boolean hasJavaCrashFile(Context context) {
        File file = getJavaCrashFile(context);
        return file != null && file.exists();
    }

    /**
     * Body of the background thread started in the constructor; it returns only when the streaming
     * copy ends.
     */
    @Override
    public void run() {
        writeLogcatToFile(context, this.processName, this.crashCount);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The crash file is written synchronously on the crashing thread, before control passes
        // on, so it exists before the process can die.
        if (this.javaCrashEnabled) {
            saveJavaCrash(thread, throwable);
        }

        //交给原有的处理器，没有则结束进程
        if (null != defaultHandler) {
            // Delegating leaves process termination to the previous handler.
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // With no previous handler the process is killed here; otherwise it could keep running
            // after an uncaught exception.
            exitProcess();
        }
    }

    /**
     * Joins describeThread output for every live thread, adding an extra newline so each thread
     * block is followed by a blank line; any failure gives an empty string.
     */
    private String getAllThreadStacks() {
        try {
            StringBuilder builder = new StringBuilder(2048);
            Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();

            for (Map.Entry<Thread, StackTraceElement[]> entry : threadMap.entrySet()) {
                String threadTrack = describeThread(entry.getKey());
                builder.append(threadTrack).append("\n");
            }
            return builder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Enable disable javacrash
     *
     * @param flag true for enable, false for disable
     */
    public void setJavaCrashEnabled(boolean flag) {
        // Affects both uncaughtException and the logcat writer loop, which reads this field on
        // every iteration.
        this.javaCrashEnabled = flag;
    }


    /**
     * Builds the type "0" report: the shared report params, then exception class, message (empty
     * when null), its stack trace and all thread stacks. It then zips them with logcat text that
     * is searched for the exception class name.
     */
    private void saveJavaCrash(Thread thread, Throwable throwable) {
        if (thread == null || throwable == null) {
            Log.e(TAG, "WHY! uncaughtException got a null Throwable.");
            return;
        }
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            CrashLoopDetector.fillReportParams(params, context);
            params.put("type", "0");
            String exception = throwable.getClass().getName();
            params.put("error_type", exception);
            String msg = throwable.getMessage();
            params.put("error_msg", msg == null ? "" : msg);
            params.put("error_stacktrace", Log.getStackTraceString(throwable));
            // Filled in after fillReportParams, so these keys replace any with the same name that
            // it set.
            params.put("all_stacktrace", getAllThreadStacks());
            //find if has keyword for logcat crash file
            String logcat = getLogcatWithKeyword(throwable.getClass().getName());

            // mapToJson returns "{}" if conversion fails, so the zip still gets a 0.json entry in
            // that case.
            String jsonStr = mapToJson(params);
            // write json and logcat to zip file
            File crashFile = getJavaCrashFile(context);
            // Entries are 0.json and, when logcat text is non-empty, 1.log.
            List<Map.Entry<String, byte[]>> fileMaps = buildCrashEntries(jsonStr, logcat);
            // The old file is removed first so a launch-log zip or earlier crash at this path is
            // replaced, not mixed in.
            if (crashFile.exists()) {
                deleteFileIfExists(crashFile);
            }
            // A null file list means only the in-memory entries are zipped.
            zipCrashFiles(fileMaps, null, crashFile);
            Log.i(TAG, "Save crash file:" + crashFile.getPath() + " success, packed " + fileMaps.size() + " files, size:" + crashFile.length() + ".");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts a logcat process with the threadtime format. With maxLines above zero it adds "-t N",
     * which dumps the last N lines and exits, or, when fromHead is set on API levels above
     * Lollipop, "-T N", which prints the last N lines and keeps streaming.
     */
    public static Process startLogcat(int maxLines, boolean fromHead) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add("logcat");
        if (maxLines > 0) {
            // On Lollipop and below fromHead falls back to "-t", so the writer thread gets a
            // finite dump there.
            if (fromHead && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                cmd.add("-T");
            } else {
                cmd.add("-t");
            }
            cmd.add(String.valueOf(maxLines));
        }
        cmd.add("-v");
        cmd.add("threadtime");

        String[] args = cmd.toArray(new String[cmd.size()]);
        return Runtime.getRuntime().exec(args);
    }

    /**
     * Chooses the crash directory once: the app's external files subfolder "omega_launch" when
     * available, else internal files dir. Below KitKat the external folder is used only if both
     * read and write external storage permissions are granted.
     */
    public static File getCrashDir(Context context) {
        if (crashDir == null) {
            File file = null;
            try {
                // Exceptions here are only logged, and a null result falls through to internal
                // storage.
                file = context.getExternalFilesDir(launchDirName);
            } catch (Throwable ex) {
                Log.e(TAG, "getExternalFilesDir fail", ex);
            }
            if (file == null) {
                crashDir = context.getFilesDir();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                crashDir = file;
            } else {
                //如果存储权限获取一个不可用，那么使用内部存储
                try {
                    // Any exception during the permission check also selects internal storage.
                    int checkResult = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int checkResult2 = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkResult == PackageManager.PERMISSION_GRANTED && checkResult2 == PackageManager.PERMISSION_GRANTED) {
                        crashDir = file;
                    } else {
                        crashDir = context.getFilesDir();
                    }
                } catch (Throwable e) {
                    crashDir = context.getFilesDir();
                }
            }
        }
        return crashDir;
    }

    /**
     * Formats id, name, priority, group name when present, state and each stack frame as "at
     * method(file:line)". If reading a thread field throws, the text gathered so far is returned.
     */
    public static String describeThread(Thread thread) {
        StringBuilder builder = new StringBuilder(2048);
        if (thread != null) {
            try {
                builder.append("threadId： ").append(thread.getId()).append("\n");
                builder.append("name: ").append(thread.getName()).append("\n");
                builder.append("priority: ").append(thread.getPriority()).append("\n");

                if (thread.getThreadGroup() != null) {
                    builder.append("groupName: ").append(thread.getThreadGroup().getName()).append("\n");
                }
                builder.append("state: ").append(thread.getState()).append("\n");

                builder.append("stacktrace: ").append("\n");
                StackTraceElement[] stackTrace = thread.getStackTrace();
                // Only the method name is written per frame, not the class name.
                for (StackTraceElement element : stackTrace) {
                    builder.append("\tat ").append(element.getMethodName())
                            .append("(").append(element.getFileName()).append(":")
                            .append(element.getLineNumber()).append(")\n");
                }
            } catch (Exception ex) {
                // An Exception is logged and the partial text is still returned below; other
                // Throwables return the partial text at once.
                Log.e(TAG, "getThreadInfo Error:" + ex.getMessage());
            } catch (Throwable tr) {
                return builder.toString();
            }

        }
        return builder.toString();
    }


    /**
     * Writes each name/bytes pair as one stored zip entry in list order; a null or empty list
     * writes nothing.
     */
    public static void writeZipEntries(List<Map.Entry<String, byte[]>> fileDatas, ZipOutputStream outputStream) throws IOException {
        if (null == fileDatas || fileDatas.size() <= 0) {
            return;
        }

        for (Map.Entry<String, byte[]> entry : fileDatas) {
            String fileName = entry.getKey();
            byte[] contentData = entry.getValue();
            // ZipOutputStream rejects a duplicate entry name with a ZipException, an IOException,
            // so names must be unique within one archive.
            outputStream.putNextEntry(new ZipEntry(fileName));
            outputStream.write(contentData);
            outputStream.closeEntry();
        }
    }

    /**
     * 获取最新的logcat内容，含特殊关键词
     *
     * @param keyword 崩溃类型
     * @return logcat结果
     */
    public static String getLogcatWithKeyword(String keyword) {
        // Reads up to maxLogLines of recent logcat. If a non-empty keyword is not found, it waits
        // 200 ms and reads again, up to 3 more times, about 600 ms of waiting at most. It returns
        // the last read even when the keyword never appears.
        String ret = readLogcat(maxLogLines, keyword);
        // An empty keyword means there is nothing to wait for, so the first read is returned.
        if (TextUtils.isEmpty(keyword) || keywordFound) {
            return ret;
        }

        // Each retry takes a full new snapshot and replaces ret, and the loop stops as soon as a
        // read contains the keyword.
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }

            ret = readLogcat(maxLogLines, keyword);
            if (keywordFound) {
                break;
            }
        }

        return ret;
    }

    /**
     * Copies at most maxLines lines from a "-t" logcat dump, one line per newline, and records in
     * keywordFound whether any line contains the keyword. On failure it returns whatever was read
     * before the error.
     */
    public static String readLogcat(int maxLines, String keyword) {
        // Reset on every call so the flag describes only this read.
        keywordFound = false;
        int lines = 0;
        StringBuilder logcatBuilder = new StringBuilder();
        BufferedReader reader = null;

        try {
            reader = openLogcatReader(maxLines, false);

            String value;
            // The line cap is tested before reading, so no extra line is pulled once maxLines is
            // reached.
            while (lines < maxLines && (value = reader.readLine()) != null) {
                logcatBuilder.append(value).append("\n");
                if (!keywordFound && !TextUtils.isEmpty(keyword)) {
                    // Once set to true it stays true for the rest of the read, so later lines are
                    // not searched.
                    keywordFound = value.contains(keyword);
                }

                lines++;
            }
        } catch (Throwable tr) {
            Log.w(TAG, "getLogcat failed!");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }

        return logcatBuilder.toString();
    }

    /**
     * Deletes every .log file in the crash directory, with no count cap, unlike listLogFiles.
     */
    public static void deleteLogFiles(Context context) {

        try {
            File dir = getCrashDir(context);
            if (dir != null && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    if (file != null && (file.getName().endsWith(LOG_SUFFIX))) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Truncates this process's log file, then copies streaming logcat output into it line by line
     * until the stream ends, an empty line is read, or javaCrashEnabled becomes false. The logcat
     * process is always destroyed afterwards.
     */
    private void writeLogcatToFile(Context context, String processName, int crashCount) {
        RandomAccessFile raf = null;
        BufferedReader reader = null;
        Process logcatProcess = null;

        try {
            Log.i(TAG, "logcatWriteFile: " + "start");

            // Mode "rws" writes content and metadata through to storage on every write, so lines
            // written before a crash are kept on disk.
            raf = new RandomAccessFile(getCrashLogFile(context, processName), "rws");

            String line;
            //如果replace文件没有被完全写，那么会被被覆盖一次
            raf.setLength(0);
            // fromHead is true, so on newer API levels logcat keeps streaming and this loop runs
            // until it is stopped.
            logcatProcess = startLogcat(maxLogLines, true);
            reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 8 * 1024);

            int i = 0;
            line = reader.readLine();
            // Loop condition is checked before writing, so the line that ends the loop is not
            // written.
            while (javaCrashEnabled && !TextUtils.isEmpty(line)) {
                raf.write((line + "\n").getBytes());
                line = reader.readLine();
                i++;
            }
            Log.i(TAG, "logcatWriteFile: " + "line" + " :" + i);

        } catch (Throwable tr) {
            Log.w(TAG, "logcatWriteFile failed!");

        } finally {
            try {
                if (null != logcatProcess) {
                    // Destroying the process is required because a streaming logcat does not exit
                    // by itself.
                    logcatProcess.destroy();
                }

                if (null != reader) {
                    reader.close();
                }

                if (null != raf) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The started process is not kept, so the returned reader is the only handle the caller has to
     * it.
     */
    public static BufferedReader openLogcatReader(int maxLines, boolean fromHead) throws IOException {
        Process logcatProcess = startLogcat(maxLines, fromHead);

        return new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), 8 * 1024);
    }

    /**
     * Returns 0.json from the params text and 1.log from the logcat text, each added only when the
     * text is non-empty and kept in that order.
     */
    public static List<Map.Entry<String, byte[]>> buildCrashEntries(String params, String logcat) {
        List<Map.Entry<String, byte[]>> ret = new LinkedList<>();
        if (!TextUtils.isEmpty(params)) {
            ret.add(new AbstractMap.SimpleEntry<>("0.json", params.getBytes()));
        }

        if (!TextUtils.isEmpty(logcat)) {
            ret.add(new AbstractMap.SimpleEntry<>("1.log", logcat.getBytes()));
        }

        return ret;
    }




    /**
     * Copies the map into a JSONObject; null or empty input, or any failure while copying, gives
     * "{}".
     */
    public static String mapToJson(Map<String, String> map) {
        if (map == null || map.size() == 0) {
            return "{}";
        }

        JSONObject data = new JSONObject();
        try {
            for (String key : map.keySet()) {
                String value = map.get(key);
                // A null value leaves the key out, because JSONObject.put removes the name when
                // given null.
                data.put(key, value);
            }
        } catch (Exception ex) {
            Log.w(TAG, "map2Json fail!");
            return "{}";
        }

        return data.toString();

    }

    /**
     * The log file is named from the sanitized process name plus ".log", so each process writes
     * its own file in the crash directory.
     */
    public static File getCrashLogFile(Context context, String processName) {
        return new File(getCrashDir(context), CrashLoopDetector.sanitizeProcessName(processName) + LOG_SUFFIX);
    }



    /**
     * IO errors are logged and rethrown as a RuntimeException, so crashFile may be left partial or
     * empty.
     */
    public static void zipCrashFiles(List<Map.Entry<String, byte[]>> fileMap, List<File> fileList, File crashFile) {
        ZipOutputStream zipOutputStream = null;
        try {
            // Opening the stream creates or truncates crashFile before any entry is written, and
            // the in-memory entries are written before the files.
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(crashFile)));
            writeZipEntries(fileMap, zipOutputStream);
            writeFilesToZip(fileList, zipOutputStream);
        } catch (IOException e) {
            Log.e(TAG, "Zip files error!");
            throw new RuntimeException(e);
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Zip files error!");
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Streams each existing file into a zip entry named by its plain file name in 2048-byte
     * chunks, skipping null or missing files. Files from different folders with the same name
     * would therefore collide.
     */
    public static void writeFilesToZip(List<File> fileList, ZipOutputStream outputStream) throws IOException {
        if (fileList == null || fileList.size() <= 0) {
            return;
        }
        for (File file : fileList) {
            if (file != null && file.exists()) {
                Log.i(TAG, "fileToZip: " + file.getName());
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[2048];
                    int length = 0;
                    // Only the name is used, so the directory layout is not kept in the archive.
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    outputStream.putNextEntry(zipEntry);
                    while ((length = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    outputStream.closeEntry();
                } finally {
                    fileInputStream.close();
                }
            }
        }
    }

    /**
     * Synchronized on the class, so deletions through this method do not run at the same time;
     * only regular files are deleted.
     */
    public static synchronized void deleteFileIfExists(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public static void exitProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess returns without ending the process; exits with status 10.
        System.exit(10);
    }


}
