/*
 * Runs background downloads on AsyncTask's shared thread pool through a lazily created singleton.
 * A request is dropped when its URL is already in flight. A URL stays in mRequestUrls from the
 * moment it is accepted until its task ends, whether the download succeeded or failed.
 */
package com.didi.thanos.weex.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.thanos.weex.util.HttpUtil;
import com.didi.thanos.weex.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadManager {

    public static volatile DownloadManager mInstance;
    public List<String> mRequestUrls;

    public DownloadManager() {
        mRequestUrls = Collections.synchronizedList(new ArrayList<String>());
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    public interface FileDownListener {
        void onComplete();
    }

    public void execFileDownload(final String url, final File file, final FileDownListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // contains and add run under one lock on the list, so two callers with the same URL cannot
        // both start a download.
        synchronized (mRequestUrls) {
            if (mRequestUrls.contains(url)) {
                return;
            }
            mRequestUrls.add(url);
        }
        executeDownloadTask(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.log("start download file: " + url);
                    HttpUtil.getInstance().download(url, file);
                    // The listener is told only about success. A failed download is just logged.
                    if (listener != null) {
                        listener.onComplete();
                    }
                } catch (Exception e) {
                    LogUtil.log("download file failed", e);
                }
                // Runs after both success and failure, so the same URL can be requested again
                // later.
                mRequestUrls.remove(url);
            }
        });
    }

    /**
     * DownloadService also uses this to run its config request task.
     */
    public void executeDownloadTask(Runnable runnable) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
