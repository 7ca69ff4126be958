/*
 * Coordinates a multi-threaded download. download runs its checks and creates the target file on
 * the caller's thread. It then hands off to a single io thread, which either resumes saved ranges
 * from the dao or fetches the content length and splits it into one range request per thread. All
 * ranges of one download share a DownloadTask and go onto a DownloadQueue whose dispatcher threads
 * start in the constructor. Errors found before splitting go straight to the request's callback,
 * either directly or posted to the main thread. release must be the last call, since the shut-down
 * io executor rejects later downloads.
 */
package app.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.download.model.DownloadDao;
import app.download.model.DownloadInfo;
import app.upgrade.util.Logger;
import app.upgrade.download.engine.DownloadController;
import app.upgrade.download.engine.DownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载的管理类
 */

public class DownloadManager implements DownloadController {

    public static final String TAG = "UpgradeSDK_FileManager";
    private Context context;
    private DownloadDao dao;
    private DownloadQueue queue;                                //下载队列
    private int threadCount;                                    //线程数目
    private FileStorage storage;
    /**
     * A single worker makes dispatchDownload calls run one after another, which matters because
     * they share currentTask.
     */
    private Executor ioExecutor = Executors.newSingleThreadExecutor();  //单线程
    /**
     * Bound to the main looper, so postError delivers failures on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private HttpResponse.HttpResponseFactory connectionFactory; //网络连接工厂
    /**
     * Request of the latest download call; notifySuccess reads it.
     */
    private DownloadRequest currentRequest;
    /**
     * Shared by all range requests built in one dispatchDownload; the first range creates it and
     * later ranges join it.
     */
    private DownloadTask currentTask;

    DownloadManager(DownloadManagerBuilder builder) {
        //依赖注入
        this.connectionFactory = DownloadManagerBuilder.getConnectionFactory(builder);
        this.context = DownloadManagerBuilder.getContext(builder);
        this.threadCount = DownloadManagerBuilder.getThreadCount(builder);
        this.dao = DownloadManagerBuilder.getDao(builder);
        this.storage = DownloadManagerBuilder.getStorage(builder);

        // There is one dispatcher per configured thread count, and they start here, so they are
        // already blocked waiting for requests before any download call.
        this.queue = new DownloadQueue(threadCount, connectionFactory, dao, context);
        queue.startDispatchers();
    }

    /**
     * 根据指定的参数，启动下载
     */
    static void startDownload(DownloadManager manager, DownloadRequest request, File file) {
        // Reached through StartDownloadRunnable on the io executor.
        manager.dispatchDownload(request, file);
    }

    /**
     * Called from download on the caller's thread. It depends on currentRequest, so it must come
     * after the assignment in download.
     */
    private void notifySuccess() {
        File file = storage.getApkFile(currentRequest.getFileName());
        currentRequest.getCallback().onSuccess(file);
    }

    @Override
    public void release() {
        // Cancels first so running threads see cancelled requests, then stops the dispatchers.
        // shutdownNow also interrupts the io thread if it is dispatching.
        queue.cancelAll();
        queue.stopDispatchers();
        if (ioExecutor instanceof ExecutorService)
            ((ExecutorService) ioExecutor).shutdownNow();
    }

    /**
     * Rebuilds one range request per saved record. All of them share one task whose thread count
     * is the number of records and whose total length is the record's fileSize.
     */
    private void resumeFromCache(DownloadRequest request, File targetFile) {
        //从数据库中查询
        List<DownloadInfo> infos = dao.get(request.getUrl());
        // dispatchDownload reads the dao once before calling here. A null list on this second read
        // is reported as code 10, called directly on the io thread rather than posted.
        if (infos == null) {
            request.getCallback().onFailure(new IOException("read cache file failed"), 10);
            return;
        }
        for (DownloadInfo info : infos) {
            DownloadRequest newRequest = request.copy();
            newRequest.setInfo(info);
            // Resumes one byte before the saved progress and lowers progress to match, so that
            // byte is fetched again. Example: start 1000 with progress 500 gives a new start of
            // 1499 and progress 499. When the range finishes, progress equals end minus 1000 plus
            // one, the full range length that DownloadThread checks before deleting the record.
            newRequest.setStart(info.start + (info.progress > 0 ? info.progress - 1 : 0));
            info.progress = info.progress > 0 ? info.progress - 1 : 0;
            newRequest.setEnd(info.end);
            newRequest.setFile(targetFile);
            Logger.info(TAG, "线程 " + info.threadId + " 已经下载了 " + DownloadUtils.formatSize(info.progress));
            // Only the first record creates the task, so its fileSize becomes the total length.
            if (currentTask == null)
                currentTask = new DownloadTask(newRequest, infos.size(), info.fileSize, storage);
            newRequest.setTask(currentTask);
            queue.enqueue(newRequest);
        }
    }

    @Override
    public void cancelAll() {
        // Marks requests cancelled without stopping the dispatchers, so the manager can still take
        // new downloads afterwards.
        queue.cancelAll();
    }

    /**
     * 下载项目
     *
     * @param request 下载请求
     */
    @Override
    public void download(DownloadRequest request) {
        // These checks run on the caller's thread, so the early failures reach the callback
        // synchronously there, unlike io-thread errors sent through postError.
        if (!DownloadUtils.isNetworkAvailable(context)) {
            request.getCallback().onFailure(new IOException("net work not available"), 1);
            Logger.info(TAG, "当前网络不可用");
            return;
        }
        // A duplicate returns without calling the callback at all.
        if (queue.isDuplicate(request)) {
            Logger.info(TAG, "下载任务已经存在了");
            return;
        }
        // Set before the completed-file check because notifySuccess reads it.
        currentRequest = request;
        /*
            1. 先判断是否已经存在下载好的文件
         */
        File completedFile = storage.getCompletedFile(request.getFileName());
        // The callback then receives storage.getApkFile for the same name, not completedFile
        // itself.
        if (completedFile != null && completedFile.exists()) {
            Logger.info(TAG, "已经下载完成了");
            notifySuccess();
            return;
        }
        File file;
        try {
            /*
                2. 如果文件不存在则创建下载文件
             */
            if (!storage.isExternalStorageReady())
                ApkFileProvider.getInstance().init(context);
            // A failure to create the file is code 4, reported on the caller's thread.
            file = storage.createDownloadFile(request.getFileName());
        } catch (IOException e) {
            e.printStackTrace();
            request.getCallback().onFailure(e, 4);
            return;
        }
        /*
            3. 启动下载流程
         */
        ioExecutor.execute(new StartDownloadRunnable(this, request, file));
    }

    /**
     * Connects with range arguments 0 and 0 only to read the length the response reports.
     * dispatchDownload treats -1 as unknown.
     */
    private long fetchContentLength(DownloadRequest request) throws IOException {
        HttpResponse response = connectionFactory.create(request.getUrl(), 0, 0);
        response.connect(true);
        return response.getContentLength();
    }

    @Override
    public File getFile(String fileName) {
        // Null or empty names give null without touching storage.
        if (TextUtils.isEmpty(fileName)) return null;
        return storage.getApkFile(fileName);
    }

    private void dispatchDownload(DownloadRequest request, File file) {
        // Cleared here on the io thread so the range requests of this download get a new task
        // instead of joining the previous one.
        currentTask = null;
        // Records exist when DownloadThread saved unfinished ranges for this url; in that case the
        // ranges resume instead of restarting.
        List<DownloadInfo> infos = dao.get(request.getUrl());
        if (infos != null && infos.size() > 0) {
            resumeFromCache(request, file);
        } else {
            //获取长度
            long contentLength;
            try {
                contentLength = fetchContentLength(request);
                // Errors from here on are posted to the main thread: code 5 when space is short,
                // code 1 when the length request throws.
                if (!storage.hasEnoughSpace(contentLength)) {
                    postError(request, new IOException("not enough space."), 5);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                postError(request, e, 1);
                return;
            }
            // A length of -1 cannot be split into ranges, so it fails with code 1.
            if (contentLength == -1) {
                postError(request, new IllegalArgumentException("content length 返回-1"), 1);
                Logger.info(TAG, "content length 返回-1");
                return;
            }
            Logger.info(TAG, "总长度:" + DownloadUtils.formatSize(contentLength));
            splitDownload(request, contentLength, file);
        }
    }

    /**
     * Errors raised on the io thread are posted to the main thread and delivered to the failed
     * request's callback.
     */
    private void postError(DownloadRequest request, Throwable e, int code) {
        handler.post(new NotifyErrorRunnable(request, e, code));
    }

    /**
     * Gives each thread block bytes and the last thread the remainder. Example: length 10 with 3
     * threads gives block 3 and the ranges 0-2, 3-5 and 6-9. Ends are inclusive.
     */
    private void splitDownload(DownloadRequest request, long contentLength, File targetFile) {
         /*
            4. 按照线程数切割下载范围，生成对应的DownloadRequest
          */
        long block = contentLength / threadCount;
        Logger.info(TAG, "平均长度:" + DownloadUtils.formatSize(block));
        for (int i = 0; i < threadCount; i++) {
            DownloadRequest newRequest = request.copy();
            long start = i * block;
            long end = i != (threadCount - 1) ? ((i + 1) * block - 1) : contentLength - 1;
            // A fresh record with progress 0, carrying thread index i and the whole content
            // length.
            DownloadInfo info = DownloadInfo.create(request.getUrl(), start, end, i, contentLength);
            newRequest.setInfo(info);
            newRequest.setFile(targetFile);
            if (currentTask == null)
                currentTask = new DownloadTask(newRequest, threadCount, contentLength, storage);
            newRequest.setStart(start);
            newRequest.setEnd(end);
            // The task must be set before enqueue, because enqueue calls getTask().setQueue.
            newRequest.setTask(currentTask);
            queue.enqueue(newRequest);
        }
    }


    /**
     * The request of the latest download call.
     */
    static DownloadRequest getRequest(DownloadManager manager) {
        return manager.currentRequest;
    }

    /**
     * Collects the dependencies; build fills in defaults, and DownloadManager reads the values
     * through the static getters.
     */
    public static class DownloadManagerBuilder {

        /**
         * Used when setThreadCount was never called or was given 0.
         */
        private static final int DEFAULT_THREAD_COUNT = 1;
        private Context context;
        private FileStorage storage;
        private int threadCount;                                    //线程数目
        private HttpResponse.HttpResponseFactory connectionFactory; //网络连接工厂
        private DownloadDao dao;

        static HttpResponse.HttpResponseFactory getConnectionFactory(DownloadManagerBuilder builder) {
            return builder.connectionFactory;
        }

        static Context getContext(DownloadManagerBuilder builder) {
            return builder.context;
        }

        static int getThreadCount(DownloadManagerBuilder builder) {
            return builder.threadCount;
        }

        static DownloadDao getDao(DownloadManagerBuilder builder) {
            return builder.dao;
        }

        static FileStorage getStorage(DownloadManagerBuilder builder) {
            return builder.storage;
        }

        public DownloadManagerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public DownloadManagerBuilder setConnectionFactory(HttpResponse.HttpResponseFactory factory) {
            this.connectionFactory = factory;
            return this;
        }

        public DownloadManagerBuilder setDao(DownloadDao dao) {
            this.dao = dao;
            return this;
        }


        public DownloadManagerBuilder setThreadCount(int count) {
            this.threadCount = count;
            return this;
        }

        public DownloadManagerBuilder setStorage(FileStorage storage) {
            this.storage = storage;
            return this;
        }

        /**
         * context and dao are required. A missing factory falls back to HttpConnectionFactory and
         * a missing storage to the ApkFileProvider singleton. Only a thread count of exactly 0 is
         * replaced.
         */
        public DownloadManager build() {
            if (context == null)
                throw new NullPointerException("context must be not null");
            if (dao == null)
                throw new NullPointerException("downloadDao must be not null");
            if (connectionFactory == null)
                connectionFactory = new HttpConnection.HttpConnectionFactory();
            if (threadCount == 0)
                threadCount = DEFAULT_THREAD_COUNT;
            if (storage == null) {
                storage = ApkFileProvider.getInstance();
            }
            return new DownloadManager(this);
        }
    }
}
