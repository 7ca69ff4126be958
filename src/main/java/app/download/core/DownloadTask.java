/*
 * Gathers the range requests of one download and turns their events into single callbacks on the
 * main thread. Dispatcher threads call reportProgress, complete and fail, and each posts a
 * runnable through a MainThreadExecutor that uses this task's main-looper handler.
 * DownloadQueue.enqueue must set the queue before reportProgress runs, because progress comes from
 * the queue's byte sum.
 */
package app.download.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务
 * 当一个下载请求被拆分后，由DownloadManager创建一个DownloadTask，
 * 用来管理多个相关的DownloadRequest，并向外提供进度
 */

public class DownloadTask {
    private DownloadCallback callback;                  //下载的回调
    private Executor executor;                          //用于回传结果到主线程
    /**
     * Uses the main looper, so the task can be built on the io thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AtomicInteger completedCount = new AtomicInteger(); //完成的数量
    private int threadCount;                            //下载的线程数
    private long totalLength;                           //下载的总长度
    private volatile boolean failed;                    //是否失败
    private volatile boolean cancelled;                 //是否取消
    private DownloadQueue queue;
    private long startTime;
    private FileStorage storage;
    private DownloadRequest request;

    public DownloadTask(DownloadRequest request, int threadCount, long totalLength, FileStorage storage) {
        this.callback = request.getCallback();
        this.request = request;
        this.threadCount = threadCount;
        this.totalLength = totalLength;
        this.storage = storage;
        this.executor = new MainThreadExecutor(this);
    }

    public void setQueue(DownloadQueue queue) {
        this.queue = queue;
    }

    /**
     * 通知下载取消
     */
    public synchronized void cancel() {
        // Later calls do nothing, so several threads seeing cancelled requests produce a single
        // onCancel.
        if (cancelled) return;
        cancelled = true;
        executor.execute(new CancelRunnable(this));
    }

    /**
     * Called after every buffer write. The percent is downloaded bytes times 100 over the total;
     * for example, 2500 of 10000 gives 25. A total below 1 gives 100, and 0 percent is never
     * posted.
     */
    public synchronized void reportProgress() {
        if (cancelled || failed) return;
        long downloadSize = queue.getDownloadedBytes();
        int progress = 0;
        if (totalLength < 1) {
            progress = 100;
        } else {
            progress = (int) ((downloadSize * 100d) / totalLength);
        }
        if (request != null && progress >= 1 && progress <= 100)
            postProgress(progress);
    }

    /**
     * 当某个DownloadRequest执行成功或失败后，需要将其从下载队列中移除
     */
    public void removeFromQueue(DownloadRequest request) {
        if (queue != null)
            queue.removeRequest(request);
    }

    private void postProgress(int progress) {
        executor.execute(new ProgressRunnable(this, progress));
    }

    /**
     * 通知某个请求失败，错误只回调一次
     */
    public void fail(DownloadRequest request, Throwable error, int code) {
        // The request leaves the queue set on every failure, even after the first failure has been
        // reported.
        removeFromQueue(request);
        if (failed) return;
        failed = true;
        executor.execute(new ErrorRunnable(this, error, code));

    }

    /**
     * 当任务完成时调用，内部判断所有线程是否全都执行完毕，
     * 如果是，则回调complete
     */
    public void complete(DownloadRequest request) {
        removeFromQueue(request);
        // The range that brings the count to threadCount posts 100. Every range still posts a
        // CompleteRunnable, which checks the count again.
        if (completedCount.incrementAndGet() == threadCount)
            postProgress(100);
        executor.execute(new CompleteRunnable(this, request));
    }

    static Handler getHandler(DownloadTask task) {
        return task.handler;
    }

    static DownloadCallback getCallback(DownloadTask task) {
        return task.callback;
    }

    static AtomicInteger getCompletedCount(DownloadTask task) {
        return task.completedCount;
    }

    static int getThreadCount(DownloadTask task) {
        return task.threadCount;
    }

    static FileStorage getStorage(DownloadTask task) {
        return task.storage;
    }
}
