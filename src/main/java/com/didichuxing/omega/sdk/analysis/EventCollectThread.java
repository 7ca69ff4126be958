/*
 * Buffers analytics events in a queue and, on a background thread, writes them encrypted into MMKV
 * files that RecordFileSendThread uploads. init must run first: it sets the storage paths that the
 * other methods use and starts the thread. Two MMKV key lists track file names. The temp list
 * holds files still being written and the send list holds finished ones. A key moves from the
 * first list to the second when its file closes, and the sender removes it after upload.
 */
package com.didichuxing.omega.sdk.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import lib.core.security.crypt.CryptManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventCollectThread extends Thread {

    public static BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<Event>();

    /**
     * MMKV id：记录文件名
     */
    public final static String OMEGA_MMKV_KEY_TEMP_FILE = "omega_mmkv_key_temp_file";
    public final static String OMEGA_MMKV_KEY_SEND_FILE = "omega_mmkv_key_send_file";

    /**
     * 记录文件的根目录
     */
    public static String mRecordRootPath;

    /**
     * 记录记录的Mmkv的路径
     */
    public static String mRecordDataPath;

    /**
     * Counts removals from the send list since the last trim. mTempFileCount does the same for the
     * temp list.
     */
    public static int mSendFileCount;

    public static int mTempFileCount;

    /**
     * 当前进程的id
     */
    public static final int mPid = android.os.Process.myPid();

    /**
     * Encrypts each event's JSON with CommonUtil.getKey, the same key RecordFileSendThread uses to
     * decrypt.
     */
    public final static CryptManager cryptManager = new CryptManager(null, null);

    private static class SingletonHolder1 {
        public static EventCollectThread instance = new EventCollectThread();
    }

    private static class SingletonHolder2 {
        public static EventCollectThread instance = new EventCollectThread();
    }


    public static void add(Event event) {
        eventQueue.offer(event);
    }


    /**
     * 方法描述：初始化文件
     */
    public static void init(Context cxt) {

        // Events live in one MMKV file per batch under files/omega/cache, while both key lists
        // live in files/omega.
        mRecordRootPath = cxt.getFilesDir().getAbsolutePath() + File.separator + "omega";
        mRecordDataPath = mRecordRootPath + File.separator + "cache";

        String rootDir = MMKV.getRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            // MMKV is initialised with the files directory only when no root directory is set yet,
            // so an earlier initialisation is kept.
            MMKV.initialize(cxt.getFilesDir().getAbsolutePath());
        }
        // 记录正在写入的文件
        MMKV mkvTempIds = MMKV.mmkvWithID(OMEGA_MMKV_KEY_TEMP_FILE, mRecordRootPath);
        // 记录待发送的文件
        MMKV mkvIds = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);
        // 当发送进程退出的时候 temp_file 中仍然有数据 需要将其放到 send_file中
        String[] allKey = mkvTempIds.allKeys();

        if (allKey != null && allKey.length > 0) {
            for (String idStr : allKey) {
                // A key still in the temp list belongs to a file that was never closed and
                // registered. Copying it to the send list lets the sender upload whatever was
                // written to it. The stored value is a placeholder space, since only the keys are
                // read.
                mkvIds.encode(idStr, " ");
            }
        }
        mkvTempIds.clearAll();
        mkvIds.trim();

        // The thread starts only after the paths and lists are ready, so run never writes before
        // storage is set up.
        SingletonHolder1.instance.start();

    }

    public static String[] getAllMkKey() {
        MMKV mkvIds = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);
        String[] allKeys = mkvIds.allKeys();
        return allKeys;
    }

    public static void addTempRecordKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mkvIds = MMKV.mmkvWithID(OMEGA_MMKV_KEY_TEMP_FILE, mRecordRootPath);
        mkvIds.encode(key, " ");
    }

    public static void addRecordKey(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        MMKV mkvIds = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);
        mkvIds.encode(fileName, " ");
    }

    /**
     * 方法描述：文件发送完成后 将ids中的文件名删除
     */
    public static void removeMkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mkvIds = MMKV.mmkvWithID(OMEGA_MMKV_KEY_SEND_FILE, mRecordRootPath);
        mkvIds.removeValueForKey(key);
        // 每移除30次之后 整理一次
        if (mSendFileCount++ >= 30) {
            mkvIds.trim();
            mSendFileCount = 0;
        }
    }

    public static void removeTempMkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mkvIds = MMKV.mmkvWithID(OMEGA_MMKV_KEY_TEMP_FILE, mRecordRootPath);
        mkvIds.removeValueForKey(key);
        // 每移除30次之后 整理一次
        if (mTempFileCount++ >= 30) {
            mkvIds.trim();
            mTempFileCount = 0;
        }
    }

    @Override
    public void run() {

        int loopIndex = 0;
        List<Event> result = null;
        MMKV mkv = null;
        String dataKey = null;
        Event event = null;
        while (true) {
            // Any throwable inside this block leaves loopIndex and mkv as they were, so writing
            // resumes into the same file with the next event.
            try {

                // In debug mode the loop polls, draining up to 30 events at once and sleeping 1.5
                // s when none arrive. Otherwise take blocks until a single event is available.
                if (OmegaConfig.DEBUG_MODEL) {
                    result = new ArrayList<>();
                    eventQueue.drainTo(result, 30);
                    event = null;
                } else {
                    event = eventQueue.take();
                    result = null;
                }

                if (event == null && (result == null || result.size() == 0)) {
                    if (OmegaConfig.DEBUG_MODEL) {
                        Thread.sleep(1500);
                    }
                    continue;
                }
                // A new file starts after each close. Its key is omega_e_cache_ followed by the
                // process id, the current millis and a sequence. The key is registered in the temp
                // list before the file opens, so a crash partway through a file leaves the key for
                // init to promote.
                if (loopIndex == 0 || mkv == null) {
                    String prefix = "omega_e_cache_";
                    dataKey = prefix + mPid + "_" + System.currentTimeMillis() + "_" + PersistentInfoCollector.getSeqSafe();
                    addTempRecordKey(dataKey);

                    mkv = MMKV.mmkvWithID(dataKey, mRecordDataPath);
                }
                if (event != null) {
                    String seq = String.valueOf(event.getSeq());
                    String encryptEventStr = cryptManager.encrypt(CommonUtil.getKey(), event.toJson());
                    // Events are keyed by their sequence number, so two events with the same
                    // sequence in one file keep only the later one.
                    mkv.encode(seq, encryptEventStr);
                }
                if (OmegaConfig.DEBUG_MODEL) {
                    if (result != null && result.size() > 0) {
                        for (Event item : result) {
                            String seq = String.valueOf(item.getSeq());
                            String encryptEventStr = cryptManager.encrypt(CommonUtil.getKey(), item.toJson());
                            mkv.encode(seq, encryptEventStr);
                        }
                    }
                }
                loopIndex++;

                // Outside debug mode a file collects EVENT_SEND_QUEUE_MAX_NUMBER events before it
                // is closed. In debug mode each drained batch gets its own file.
                if (loopIndex < OmegaConfig.EVENT_SEND_QUEUE_MAX_NUMBER && !OmegaConfig.DEBUG_MODEL) {
                    continue;
                }
                mkv.close();
                mkv = null;
                try {
                    // Adding the key to the send list before removing it from the temp list means
                    // a crash between the two calls leaves the key in at least one list.
                    addRecordKey(dataKey);
                    removeTempMkKey(dataKey);

                    if (OmegaConfig.DEBUG_MODEL) {
                        // Debug mode uploads synchronously on this thread. Otherwise the sender is
                        // woken so it uploads now instead of waiting out its interval.
                        RecordFileSendThread.sendEvent();
                    } else {
                        RecordFileSendThread.getInstance().wakeup();
                    }
                } catch (Throwable throwable) {
                    // 忽略，开始写入新的文件
                }
                loopIndex = 0;
            } catch (Throwable throwable) {
                // 出错时保留当前写入状态，继续处理
            }
        }
    }


    private EventCollectThread() {
        setName("OmegaSDK.EventCollectThread-" + this.hashCode());
    }

}
