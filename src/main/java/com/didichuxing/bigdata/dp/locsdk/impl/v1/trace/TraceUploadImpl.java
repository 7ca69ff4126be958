/*
 * Buffers location points in a TraceData, appends each save's text plus a newline to a digit-named
 * file under the app's files dir, and uploads those files to a server in comma-joined batches.
 * onStart must come first: it builds the TraceData, takes the work Handler and, with the toggle
 * on, schedules a repeating upload. insertPoint saves the buffer once 30 s have passed since the
 * last save, and save posts the file write onto the work Handler. onStop saves the rest and swaps
 * the repeating upload for one final upload 60 s later. writeRecordToFile and uploadTrace both
 * hold fileLock, so they never overlap.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v1.trace;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.didichuxing.apollo.sdk.a_2;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v1.trace.data.TraceData;
import com.didichuxing.bigdata.dp.locsdk.impl.v1.trace.data.TracePoint;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 记录定位轨迹点，定期写入应用内部存储目录并上传到服务器。
 */

public class TraceUploadImpl implements ITraceUpload {

    /**
     * Application context taken in the constructor; used for the package name, the files dir,
     * system services and the network check.
     */
    private Context mContext;

    /**
     * Kept so that values set before onStart reach the TraceData it builds; the setters also
     * update a live TraceData directly.
     */
    private  String mAppVersion = null;
    private  String mPhone = null;

    /**
     * Null until the first onStart, and replaced by a new instance on each onStart; insertPoint,
     * save and the setters leave it alone while it is null.
     */
    private TraceData mTraceData = null;
    /**
     * Zero means not started: onStart sets it to now and onStop resets it, and insertPoint only
     * triggers a timed save while it is non-zero.
     */
    private long mLastSaveTimestamp = 0;
    private boolean mHasInitLoc = false;

    /**
     * Volatile because UploadTask reads it when deciding whether to repost itself, and onStop
     * clears it.
     */
    private volatile Handler mWorkHandler = null;

    private WifiManager mWifiManager;

    private static final String APOLLO_TOGGLE_NAME = "ddlocsdk_trace_toggle";

    private TraceUploadImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    public static TraceUploadImpl newInstance(Context context) {
        return new TraceUploadImpl(context);
    }

    /**
     * Stored for the next onStart, which copies its text into the new TraceData.
     */
    private volatile StringBuilder mListenersInfo;

    @Override
    public void onStart(final Handler handler) {
        // A new TraceData is made for each start; points left from the previous session were
        // already saved by onStop.
        mTraceData = new TraceData();

        mTraceData.setOsType("android");
        mTraceData.setBrand(Build.BRAND);
        mTraceData.setOsVersion(Build.VERSION.RELEASE);
        mTraceData.setModel(Build.MODEL);
        mTraceData.setAppId(mContext.getPackageName());
        mTraceData.setSdkVersion("2.5.58-201812122004");
        mTraceData.setAppVersion(mAppVersion == null ? "" : mAppVersion);
        mTraceData.setStartTime(System.currentTimeMillis());
        // String concatenation turns a null builder into the text null, so a non-null string is
        // always passed.
        mTraceData.setListenersInfo(mListenersInfo + "");

        // Needs mTraceData assigned above; it fills the permission, GPS, Wi-Fi and network fields.
        updateAllStatus();
        mTraceData.setUserId(mPhone == null ? "" : mPhone);
        mLastSaveTimestamp = System.currentTimeMillis();
        mHasInitLoc = false;

        // Set before the posts below, which all go to this handler and run in the order they are
        // posted.
        mWorkHandler = handler;

        // 尝试删除上传目录(仅在目录为空时成功)
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                File dirPath = getUploadFilePath();
                if (dirPath != null) {
                    if (dirPath.exists() && dirPath.isDirectory()) {
                        // getUploadFilePath creates the directory when it is missing, and
                        // File.delete only removes an empty directory, so an empty upload
                        // directory is removed and one that holds files is left alone.
                        dirPath.delete();
                    }
                }
            }
        });

        // 开启定位结果上传功能后，初始化上传功能
        if(enableTraceUpload()) {
            // 删除非法文件：文件名非数字、空文件或超过 5M 的文件
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    deleteInvalidateFiles(getUploadFilePath());
                }
            });

            // 移除 stop 时尝试最后一次上传任务(若仍在队列中)
            mWorkHandler.removeCallbacks(mUploadTaskWhenStop);

            // 初始化定时重复上传任务(间隔从 Apollo 获取)
            mUploadTraceInterval = ApolloProxy.getInstance().requestUploadTraceInterval();
            // The first upload runs one interval after start, not immediately; UploadTask then
            // reposts itself with the same interval.
            mWorkHandler.postDelayed(mUploadTaskLoop, mUploadTraceInterval);
        }

    }

    /**
     * Deletes regular files in dirPath whose name is not all digits, whose length is 0, or whose
     * length is over 5242880 bytes (5 MiB); a file of exactly 5242880 bytes is kept. It runs on
     * the work handler from onStart without taking fileLock.
     */
    private void deleteInvalidateFiles(File dirPath) {

        if (dirPath == null) {
            return;
        }

        File[] files = dirPath.listFiles(new FileFilter() {
            public boolean accept(File file) {
                // Subdirectories are never selected for deletion.
                if (file.isDirectory()) {
                    return false;
                } else {
                    // 文件名非数字、空文件或超过 5M，则删除
                    return !(TextUtils.isDigitsOnly(file.getName())
                            && file.length() != 0
                            && file.length() <= 5242880 * 1L);
                }
            }
        });

        if (files == null) {
            return;
        }

        List<File> ffs = new ArrayList<File>(Arrays.asList(files));

        for (File file : ffs) {
            file.delete();
        }
    }

    @Override
    public void onStop() {

        // 清理状态
        mLastSaveTimestamp = 0;
        mHasInitLoc = false;

        // 保存内存 buffer 数据
        if (mTraceData != null && mTraceData.getTracePointsSize() > 0) {
            // This runs before mWorkHandler is cleared below, because save posts the file write to
            // that handler and clears the points either way.
            save();
        }

        // 开启定位结果上传功能时，停止后尝试最后一次上传
        if(enableTraceUpload()) {
            if (mWorkHandler != null) {
                // 移除定时重复任务
                mWorkHandler.removeCallbacks(mUploadTaskLoop);
                // 60s 后尝试上传
                mWorkHandler.postDelayed(mUploadTaskWhenStop, 60 * 1000L);
            }
            // With the handler cleared, a loop task that is already running does not repost
            // itself, and later saves clear points without writing them.
            mWorkHandler = null;
        }
    }

    @Override
    public void onSetAppVersion(String vn) {
        // Updates a running TraceData and keeps the value for the next onStart.
        if (mTraceData != null) {
            mTraceData.setAppVersion(vn);
        }
        mAppVersion = vn;
    }

    @Override
    public void onObtainPhone(String phone) {
        if (mTraceData != null) {
            mTraceData.setUserId(phone);
        }
        mPhone = phone;
    }

    @Override
    public void insertPoint(long serverElapsedTime, String provider,
                            double lat, double lon, float acc, String about, long time) {

        // The toggle is read for every point, so switching it off stops collection without a
        // restart.
        if (! enableTraceUpload()) return;
        
        if (mTraceData == null) return;

        TracePoint p = mTraceData.newTracePoint(
                serverElapsedTime, provider, lat, lon, acc, about, time);

        if (TextUtils.isEmpty(about) && ! mHasInitLoc) {
            // 首次非 about 定位，为初始化定位
            mHasInitLoc = true;
        }

        mTraceData.addTracePoint(p);
        long now = System.currentTimeMillis();
        // Example: onStart at time T sets the timestamp to T; a point at T+29999 ms is only
        // buffered, while a point at T+30000 ms saves the buffer and moves the timestamp to that
        // time. After onStop the timestamp is 0, so no timed save happens.
        if (mLastSaveTimestamp != 0 && (now - mLastSaveTimestamp) >= LOG_MAX_INERVALS) {
            save();
            mLastSaveTimestamp = now;
        }
    }

    @Override
    public void setListenersInfo(StringBuilder listenersInfo) {
        if (mTraceData != null) {
            mTraceData.setListenersInfo(listenersInfo + "");
        }
        mListenersInfo = listenersInfo;
    }

    /**
     * Refreshes the status fields of mTraceData from the current system state; mTraceData must be
     * non-null.
     */
    private void updateAllStatus() {
        mTraceData.setLocPerm(Utils.getLocationSwitchLevel(mContext));
        mTraceData.setWifiPerm((byte) (SensorMonitor.getInstance(mContext).isWifiAllowScan() ? 1 : 0));
        mTraceData.setGpsState((byte) (SensorMonitor.getInstance(mContext).isGpsEnabled() ? 1 : 0));
        mTraceData.setWifiState(getWifiState());
        mTraceData.setNetworkMode(Utils.getConnectedType(mContext));
    }

    private byte getBluetoothState() {

        byte ret;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            ret = -1;
        } else {
            try {
                if (adapter.isEnabled()) {
                    ret = 1;
                } else {
                    ret = 0;
                }
            } catch (SecurityException ex) {
                ret = -1;
            }
        }

        return ret;
    }

    /**
     * Returns 1 when Wi-Fi is enabled and 0 otherwise, including when there is no context or no
     * WifiManager; the WifiManager is fetched once and cached.
     */
    private byte getWifiState() {

        byte ret;

        if (mContext == null) {
            ret = 0;
        } else {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            }

            if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
                ret = 1;
            } else {
                ret = 0;
            }
        }
        return ret;
    }

    private String getConnectedSSID() {

        String ret = "";

        if (mContext == null) {
            ret = "";
        } else {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            }

            if (mWifiManager == null) {
                return "";
            }

            try {
                ret = mWifiManager.getConnectionInfo().getSSID();
                if (TextUtils.isEmpty(ret)) {
                    ret = "";
                } else {
                    ret = Base64.encodeToString(ret.getBytes("UTF-8"), Base64.NO_WRAP);
                }
            } catch (SecurityException ex) {
                ret = "";
            } catch (NullPointerException ex) {
                ret = "";
            } catch (UnsupportedEncodingException e) {
                ret = "";
            }
        }
        return ret;
    }

    private String getConnectedBSSID() {

        String ret = "";

        if (mContext == null) {
            ret = "";
        } else {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            }

            if (mWifiManager == null) {
                return "";
            }

            try {
                String mac = mWifiManager.getConnectionInfo().getBSSID();
                ret = mac.toLowerCase();
            } catch (SecurityException ex) {
                ret = "";
            } catch (NullPointerException ex) {
                ret = "";
            }
        }
        return ret;
    }

    /**
     * Milliseconds between timed saves in insertPoint (30 s).
     */
    private final static int LOG_MAX_INERVALS = 30000 ;
    /**
     * Upload batch threshold in characters: a batch is sent once its comma-joined length reaches
     * 15360, so it can run past that by up to one line.
     */
    private final static int LOG_BUFFER_PER_REQ = 15360 ;

    /**
     * 保存到磁盘
     */
    private synchronized void save() {

        // Synchronized, so concurrent save calls run one at a time.
        if (mTraceData == null) return;

        // Status is refreshed at each save so the head carries the state at write time.
        updateAllStatus();

        // Both strings are built here on the calling thread, so clearing the points below cannot
        // change what the posted task writes.
        final String dataHead = mTraceData.generateHeadString();
        final String dataContent = mTraceData.generateContentString();

        // A null content returns before clearing, so the points stay buffered for a later save.
        if (dataContent == null) return;

        // Without a work handler the text is not written, yet the points are still cleared below.
        if (mWorkHandler != null) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    writeRecordToFile(dataHead + dataContent);
                }
            });
        }

        mTraceData.clearTracePoints();

    }

    /**
     * Write half of a ReentrantReadWriteLock, used as a plain exclusive lock around
     * writeRecordToFile and uploadTrace.
     */
    private Lock fileLock = new ReentrantReadWriteLock().writeLock();

    @Override
    public void uploadTrace() {

        // Nothing is read or deleted while offline; the files wait for a later call.
        if (!NetUtils.isNetWorkConnected(mContext)) return;

        fileLock.lock();

        try {

            File dirPath = getUploadFilePath();
            if (dirPath == null) return;


            // listFiles returns null when the directory cannot be listed, and an empty array when
            // it has no entries.
            File[] files = dirPath.listFiles();
            if (files == null) return;

            List<File> ffs = new ArrayList<File>(Arrays.asList(files));
            if (ffs.size() == 0) return;

            for (File file : ffs) {

                if (! file.isFile()) return;

                // The backup sits beside the original, named by appending back, and createNewFile
                // fails if it already exists. Its name is not all digits, so getUploadFile and
                // deleteInvalidateFiles delete any copy left behind.
                File backFile = new File(file.getAbsolutePath() + "back");
                boolean created = false;

                try {
                    created = backFile.createNewFile();
                } catch (IOException ex) {
                    // do nothing
                }

                if (! created) return;

                StringBuilder logBuffer = new StringBuilder();
                int logCount = 0;

                BufferedReader reader = null;
                boolean failed = false;
                BufferedWriter writer = null;

                try {

                    reader = new BufferedReader(new InputStreamReader(
                            new FileInputStream(file)), 4 * 1024);

                    writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(backFile, true), Charset.forName("utf8")), 4 * 1024);

                    String data = null;

                    // Empty lines are skipped and not counted; every other line is one record,
                    // joined into logBuffer with commas.
                    while ((data = reader.readLine()) != null) {

                        if (data.length() == 0) continue;

                        ++logCount;

                        if (logBuffer.length() != 0) logBuffer.append(",");
                        logBuffer.append(data);

                        // Example: with lines of 6000 characters the buffer grows to 6000, then
                        // 12001, then 18002 characters, so the third line triggers one request
                        // holding 3 records and 18002 characters.
                        if (logBuffer.length() >= LOG_BUFFER_PER_REQ) {

                            boolean succ = postToServer(logBuffer + "", logCount);

                            LogHelper.write("trace upload request finished, status -> " + succ + ", buffer len -> " + logBuffer.length());

                            // A failed batch is split back on commas and written to the backup one
                            // piece per line, so it is sent again on a later upload.
                            if (!succ) {
                                String [] records = logBuffer.toString().split(",");
                                for (String r : records) {
                                    writer.write(r + "\n");
                                }
                            }

                            // Reset so the next batch starts empty and its count starts from zero.
                            logBuffer.delete(0, logBuffer.length());

                            logCount = 0;

                        }
                    }

                    // Sends the remainder that stayed below the threshold.
                    if (logBuffer.length() > 0) {
                        boolean succ = postToServer(logBuffer + "", logCount);
                        LogHelper.write("trace upload request finished, status -> " + succ + ", buffer len -> " + logBuffer.length());

                        if (!succ) {
                            String [] records = logBuffer.toString().split(",");
                            for (String r : records) {
                                writer.write(r + "\n");
                            }
                        }
                    }

                } catch (Throwable ex) {
                    // An error from reading or writing lands here and leaves the original file as
                    // it was.
                    failed = true;
                } finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    } catch (IOException ex) {
                        //do nothing
                    }

                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ex) {
                        //do nothing
                    }
                }

                if (failed) {
                    // 读写出错，保留原文件以便下次重新上传
                    backFile.delete();
                    continue;
                }

                // On success the original is replaced by the backup, which holds only the records
                // whose batch failed.
                file.delete();

                if (backFile.length() == 0) {
                    // 没有记录可以写入文件，原文件中记录均发过去了，故删除文件，否则重命名
                    backFile.delete();
                } else {
                    backFile.renameTo(file);
                }
            }

        } finally {
            fileLock.unlock();
        }
    }


    private static final String FILE_PATH_P1 = "/Android/data/";
    private static final String FILE_PATH_P2 = "/.locsdk/traceupload/";

    /**
     * Returns the .locsdk/traceupload directory under the app's files dir and creates it with
     * mkdirs when it is missing. It returns null when there is no context, no files dir, or the
     * directory cannot be made.
     */
    private File getUploadFilePath() {

        if (mContext == null) return null;

        File baseDir;
        try {
            baseDir = mContext.getFilesDir();
        } catch (Exception e) {
            return null;
        }
        if (baseDir == null) return null;

        String dirPath = baseDir.toString() + FILE_PATH_P2;

        File file = new File(dirPath);

        if (file.exists() && file.isDirectory()) return file;

        boolean success = false;

        try {
            success = file.mkdirs();
        } catch (SecurityException ex) {
            // do nothing
        }

        // mkdirs returns false when the directory cannot be made, and a SecurityException is
        // swallowed, so both cases give null.
        return success ? file : null;
    }

    /**
     * Picks the file to append to: among regular files with all-digit names, the one below 1 MiB
     * with the greatest name; otherwise it creates a file named by the current time in ms. Along
     * the way it deletes non-digit files and files over 5 MiB, and trims the directory when its
     * digit files total 8 MiB or more. It runs under fileLock from writeRecordToFile.
     */
    private File getUploadFile() {

        File dirPath = getUploadFilePath();
        if (dirPath == null) return null;

        long folderSize = 0;

        File[] files = dirPath.listFiles();
        List<File> invalidateFiles = new ArrayList<File>();
        File latestFile = null;

        if (files != null) {

            for (File file : files) {

                String name = file.getName();

                // Non-regular or non-digit entries are skipped; those that are not directories are
                // queued for deletion.
                if (! file.isFile() || name.length() <= 0 || !TextUtils.isDigitsOnly(name)) {
                    if (!file.isDirectory()) {
                        invalidateFiles.add(file);
                    }
                    continue;
                }

                // Every digit-named file counts toward folderSize; only files over 5 MiB are taken
                // back out below.
                folderSize += file.length();

                // The first file below 1 MiB is taken whatever its name; later ones must also have
                // a greater name. Names compare as strings, which matches time order for
                // millisecond stamps with the same number of digits.
                if (latestFile == null) {
                    if (file.length() < FILE_MAX_LEN) {
                        latestFile = file;
                    } else if (file.length() > 5 * 1024 * 1024L) {
                        // 异常数据，超过 5M
                        folderSize -= file.length();
                        invalidateFiles.add(file);
                    }
                } else {
                    // Files from 1 MiB up to 5 MiB are kept and counted but never chosen, so a
                    // full file is left alone and the newest file below 1 MiB takes the next
                    // write.
                    if (file.length() < FILE_MAX_LEN && name.compareTo(latestFile.getName()) > 0) {
                        latestFile = file;
                    } else if (file.length() > 5 * 1024 * 1024L) {
                        folderSize -= file.length();
                        invalidateFiles.add(file);
                    }
                }
            }

            for (File file : invalidateFiles) {
                file.delete();
            }

        }

        // 目录超过了最大长度，删除首部文件，直到剩余文件总体大小小于 DIR_MAX_SIZE
        if (folderSize >= DIR_MAX_SIZE) {
            // Example: digit files totalling 8.5 MiB reach the limit, and deleteEarlyFiles removes
            // the file with the smallest name, say 1 MiB, which leaves 7.5 MiB and stops it. The
            // chosen latestFile can be among those removed; the append in writeRecordToFile then
            // creates it again.
            deleteEarlyFiles(dirPath, folderSize);
        }

        // 前面没有找到，则新建文件
        if (latestFile == null) {

            // The new file is named by the current time in ms, so it sorts after existing files
            // whose names have the same number of digits.
            latestFile = new File(dirPath.toString() + "/" + System.currentTimeMillis());

            // 没有可用文件，需要创建保存
            boolean created = false;

            try {
                created = latestFile.createNewFile();
            } catch (IOException ex) {
                // do nothing
            }
            // createNewFile returns false if the name is already taken; null is then returned and
            // writeRecordToFile drops the record.
            if (! created) return null;
        }

        return latestFile;

    }

    /**
     * Directory budget (8 MiB); the next constant is the size below which a file is still appended
     * to (1 MiB).
     */
    private static final long DIR_MAX_SIZE = 8 * 1024 * 1024L;
    private static final int FILE_MAX_LEN = 1 * 1024 * 1024;
    private static final int FILE_MIN_LEN = 20 * 1024;

    // 删除首部文件，直到剩余文件总体大小小于 DIR_MAX_SIZE
    private void deleteEarlyFiles(File dirPath, long folderSize) {

        if (dirPath == null) {
            return;
        }

        File[] files = dirPath.listFiles();
        if (files == null) {
            return;
        }

        List<File> ffs = new ArrayList<File>(Arrays.asList(files));
        // Sorted by name in ascending order, so for time-stamp names the oldest files go first.
        Collections.sort(ffs, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        // Only a successful delete reduces folderSize; a file that cannot be deleted is passed
        // over and the next one is tried.
        for (File file : ffs) {
            long len = file.length();
            if (file.delete()) {
                folderSize -= len;
                if (folderSize < DIR_MAX_SIZE) {
                    break;
                }
            }
        }

    }

    /**
     * Appends one saved record to the file chosen by getUploadFile and holds fileLock, so it
     * cannot interleave with uploadTrace replacing files. It runs on the work handler through
     * save.
     */
    private void writeRecordToFile(String data) {

        fileLock.lock();

        try {

            File file = getUploadFile();
            if (file == null) return; // 写入结果失败

            BufferedWriter writer = null;

            try {

                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file, true), Charset.forName("utf8")), 4 * 1024);

                // The newline makes each save one line for the readLine loop in uploadTrace, as
                // long as the text holds no line breaks of its own.
                writer.write(data + "\n");


            } catch (Throwable ex) {
                // A write error drops this record; the finally blocks still close the writer and
                // release the lock.
                return;
            } finally {

                try {
                    if(writer != null){
                        writer.close();
                    }
                } catch (IOException ex) {
                    // do nothing
                }
            }

        } finally {
            fileLock.unlock();
        }
    }

    private static final String SDK_VERSION = "2.5.58";
    private static final String URL = "https://trace.example/v1/sdktrace";


    /**
     * 提交数据到服务器， true : 服务器处理成功，否则处理失败或未知
     */
    private boolean postToServer(String data, int count) {

        // Success means post3 returned without throwing. Any exception is reported through
        // OmegaSDK.trackEvent with the SDK version, record count and message, and the method
        // returns false.
        try {
            NetUtils.post3(URL, data);
        } catch (Exception ex) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("sdk_ver", SDK_VERSION);
            param.put("trace_num", String.valueOf(count));
            param.put("reason", ex.getMessage());
            OmegaSDK.trackEvent("send_trace_fail", param);
            return false;
        }

        return true;
    }

    /**
     * Returns the value of a_2.a(name).c(), where the toggle name depends on the host package
     * name. It is looked up and logged on every call.
     */
    private boolean enableTraceUpload() {
        boolean b;
        if (mContext.getPackageName().equals("com.sdu.didi.gsui")) {
            b = a_2.a("gulf_" + APOLLO_TOGGLE_NAME).c();
        } else {
            b = a_2.a(APOLLO_TOGGLE_NAME + "_v5").c();
        }
        LogHelper.write("trace apollo toggle returns " + b);
        return b;
    }

    /**
     * Default used until onStart replaces it with the value from ApolloProxy.
     */
    private long mUploadTraceInterval = 30 * 60 * 1000L; // 定时上报间隔(默认 30min)
    private UploadTask mUploadTaskLoop = new UploadTask(true);
    private UploadTask mUploadTaskWhenStop = new UploadTask(false);
    /**
     * mUploadTaskLoop reposts itself after each upload while a work handler is set;
     * mUploadTaskWhenStop runs once, 60 s after onStop. Both call uploadTrace on the work
     * handler's thread.
     */
    private class UploadTask implements Runnable {
        boolean mNeedLoop = false;
        public UploadTask(boolean needLoop) {
            this.mNeedLoop = needLoop;
        }
        public void run() {
            uploadTrace();
            // Checking mWorkHandler ends the loop once onStop has cleared it, even if this run was
            // already under way.
            if (mNeedLoop && mWorkHandler != null) {
                mWorkHandler.postDelayed(mUploadTaskLoop, mUploadTraceInterval);
            }
        }
    }
}
