/*
 * Uploads the event files written by EventCollectThread and deletes them once they are sent.
 * sendEvent walks the send list, decrypts each file's entries, packs them into one events record
 * and passes it to UploadStrategy. A file is kept when reading or uploading fails, so a later pass
 * retries it. The thread starts on the first getInstance call, waits 7 s, then alternates between
 * an upload pass and a sleep that wakeup can cut short. In debug mode the loop only sleeps,
 * because EventCollectThread calls sendEvent itself.
 */
package com.didichuxing.omega.sdk.analysis;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.backend.UploadStrategy;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.record.Record;
import com.didichuxing.omega.sdk.common.record.RecordFactory;
import com.didichuxing.omega.sdk.common.record.RecordStorage;
import com.didichuxing.omega.sdk.common.transport.FileTooLargeException;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import lib.core.security.crypt.CryptManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class RecordFileSendThread extends Thread {

    
    public static final CryptManager cryptManager = new CryptManager(null, null);
    
    
    private static class SingletonHolder {
        public static RecordFileSendThread instance = new RecordFileSendThread();
    }

    
    public static RecordFileSendThread getInstance() {
        return SingletonHolder.instance;
    }

    
    public static boolean isFirstStart = true;

    /**
     * Set by wakeup and cleared after each pass. If it is set when an upload pass ends, the loop
     * skips its sleep and sends again at once.
     */
    public static volatile boolean isSendEvent = false;

    /**
     * True only while run is inside sendEvent, which tells wakeup not to interrupt the upload.
     */
    public static volatile boolean isUploading = false;

    public static final long VERY_SHORT_SLEEP_INTERVAL = 7000L;

    public static void sendEvent() {
        try {
            String[] allMkKey = EventCollectThread.getAllMkKey();
            if (allMkKey != null && allMkKey.length > 0) {
                for (String mkvId : allMkKey) {
                    sendEvent(mkvId);
                }
            }
        } catch (Throwable throwable) {
        }
    }

    public static void sendEvent(String mkvId) {
        MMKV mkv = null;
        Record evRecord = null;
        try {
            mkv = MMKV.mmkvWithID(mkvId, EventCollectThread.mRecordDataPath);
            String[] allKey = mkv.allKeys();
            if (allKey != null && allKey.length > 0) {
                List<JSONObject> beans = new LinkedList<JSONObject>();
                for (String mkvKey : allKey) {
                    // The "seq" key holds the record sequence stored beside the events, not an
                    // event, so it is left out of the batch.
                    if ("seq".equals(mkvKey)) {
                        continue;
                    }
                    String encodeStr = mkv.decodeString(mkvKey);
                    if (TextUtils.isEmpty(encodeStr)) {
                        continue;
                    }
                    // An entry that fails to decrypt or parse is dropped on its own, and the rest
                    // of the file is still sent.
                    try {
                        // 解密事件数据
                        String decodeStr = cryptManager.decrypt(CommonUtil.getKey(), encodeStr);
                        if (TextUtils.isEmpty(decodeStr)) {
                            continue;
                        }
                        JSONObject eventObj = new JSONObject(decodeStr);
                        beans.add(eventObj);
                    } catch (Throwable throwable) {
                        // 单条数据解析失败时跳过
                    }

                }
                if (beans.size() > 0) {
                    evRecord = RecordFactory.createEventsRecord();
                    evRecord.put("es", beans);
                    if (!OmegaConfig.DEBUG_MODEL) {
                        // The record sequence is fetched once and saved in the file, so a failed
                        // upload that is retried later goes out with the same sequence.
                        if (mkv.containsKey("seq")) {
                            long seq = mkv.decodeLong("seq");
                            evRecord.put("seq", seq);
                        }else {
                            long seqglobal = PersistentInfoCollector.getRecordSeq("s_seq");
                            mkv.encode("seq", seqglobal);
                            evRecord.put("seq", seqglobal);
                        }
                    }
                } else {
                    // 没有可用数据，直接删除文件
                    if (mkv != null) {
                        // A file with no usable entry, for example one whose values are all empty
                        // or undecryptable, is deleted without being uploaded.
                        mkv.close();
                    }
                    removeMmkvFile(mkvId);
                    return;
                }
            } else {
                if (mkv != null) {
                    mkv.close();
                }
                removeMmkvFile(mkvId);
                return;
            }
        } catch (Throwable throwable) {
            // 读取失败时保留文件，下次再发送
            evRecord = null;
        }
        // After a read error evRecord is null, so the file is closed and kept for the next pass.
        if (mkv != null) {
            mkv.close();
        }
        if (evRecord == null) {
            return;
        }
        try {
            // FileTooLargeException falls through to the deletion below, because such a file can
            // never be sent. Any other failure returns and keeps the file.
            UploadStrategy.sendRecord(evRecord,
                    RecordStorage.packRecord(evRecord), mkvId);
        } catch (FileTooLargeException ex) {
            // 文件过大，无法发送，直接删除
        } catch (Throwable e) {
            // 发送失败时保留文件，下次重试
            return;
        }
        removeMmkvFile(mkvId);
    }

    public static final String MMKV_CRC = ".crc";

    public static void removeMmkvFile(String mkvId) {
        // The key leaves the send list first, so the file drops out of later passes even if one of
        // the deletions below throws and is ignored.
        try {
            // 1.移除发送记录
            EventCollectThread.removeMkKey(mkvId);
            // 2.移除内部记录 mkv path
            String filePath = EventCollectThread.mRecordDataPath + File.separator + mkvId;
            RecordStorage.deleteMmkvRecordFile(filePath);
            RecordStorage.deleteMmkvRecordFile(filePath + MMKV_CRC);

            // Besides the file named by the id and its .crc companion, a pair named by the MD5 hex
            // of the full path is also deleted.
            String fileNameMD5 = getMD5Str(filePath);
            if (!TextUtils.isEmpty(fileNameMD5)) {
                RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + fileNameMD5);
                RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + fileNameMD5 + MMKV_CRC);
            }
        } catch (Throwable ignore) {
        }
    }

    public static String getMD5Str(String originStr) {
        String result = null;
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(originStr.getBytes("UTF-8"));
            byte[] resultByte = md5.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < resultByte.length; i++) {
                // Masking with 0xFF makes the byte unsigned, and single-digit values are padded,
                // so 0x0A becomes "0a" and the digest gives 32 lowercase hex characters.
                String hex = Integer.toHexString(0xFF & resultByte[i]);
                if (hex.length() == 1) {
                    sb.append("0").append(hex);
                } else {
                    sb.append(hex);
                }
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        // Returns null when MD5 or UTF-8 is unavailable, and removeMmkvFile then skips the
        // hashed-name deletion.
        return result;
    }

    @Override
    public void run() {
        while (true) {
            if (isFirstStart) {
                try {
                    Thread.sleep(VERY_SHORT_SLEEP_INTERVAL);
                    isFirstStart = false;
                } catch (InterruptedException e) {
                } finally {
                    // The finally block clears the flag even when the sleep is interrupted, so a
                    // wakeup during the first 7 s starts uploading early.
                    isFirstStart = false;
                }
            }

            if (OmegaConfig.DEBUG_MODEL) {
                try {
                    Thread.sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException e) {
                }
                continue;
            }

            isUploading = true;
            sendEvent();
            isUploading = false;

            // If no wakeup arrived during the pass, the thread sleeps for the configured interval,
            // and a wakeup's interrupt ends that sleep early.
            if (!isSendEvent && !OmegaConfig.DEBUG_MODEL) {
                try {
                    Thread.sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException e) {
                }
            }
            isSendEvent = false;
        }
    }


    public void wakeup() {
        isSendEvent = true;
        // During an upload the flag alone is enough, because run checks it after sendEvent and
        // skips the sleep. Otherwise interrupt breaks the current sleep.
        if (isUploading) {
            return;
        }
        this.interrupt();
    }

    private RecordFileSendThread() {
        this.setName("OmegaSDK.RecordFileSendThread");
        // Starting the thread in the constructor means the holder's first access, through
        // getInstance, both creates and launches it.
        this.start();
    }

}
