/*
 * Holds the range requests of all downloads in two places. A set serves duplicate checks, progress
 * sums and cancellation, while a blocking queue is what dispatcher threads take from. enqueue adds
 * each request to both and links the request's task back to this queue. Tasks remove completed or
 * failed requests from the set, and cancelAll clears it.
 */
package app.download.core;

import android.content.Context;

import app.download.model.DownloadDao;
import app.upgrade.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

public class DownloadQueue {
    public static final String TAG = "UpgradeSDK_RequestQueue";
    /**
     * Entries leave this set on complete, fail or cancelAll, independently of the blocking queue.
     */
    private Set<DownloadRequest> requests = new HashSet<>(); //所有的下载请求
    /**
     * 4 is only the initial capacity; the queue grows as needed.
     */
    private PriorityBlockingQueue<DownloadRequest> queue = new PriorityBlockingQueue<>(4);
    private DownloadThread[] dispatchers;                   //下载线程
    private DownloadDao dao;                                   //数据库操作
    private Context context;
    //网络工厂
    private HttpResponse.HttpResponseFactory factory;

    public DownloadQueue(int size, HttpResponse.HttpResponseFactory factory, DownloadDao dao, Context context) {
        dispatchers = new DownloadThread[size];
        this.dao = dao;
        this.factory = factory;
        this.context = context;
    }

    /**
     * 这是个非线程安全的方法
     */
    public void enqueue(DownloadRequest request) {
        // The request's task must already be set, since the next line dereferences it.
        requests.add(request);
        request.getTask().setQueue(this);
        queue.add(request);
    }

    /**
     * Matches when the new url ends with a pending request's url, so identical urls count. It
     * iterates a copy of the set.
     */
    boolean isDuplicate(DownloadRequest request) {
        List<DownloadRequest> requestList = new ArrayList<>(requests);
        for (DownloadRequest item : requestList) {
            if (item != null && request.getUrl().endsWith(item.getUrl())) return true;
        }
        return false;
    }

    public void startDispatchers() {
        // Stopping first means a second call replaces the threads instead of adding more.
        stopDispatchers();
        for (int i = 0; i < dispatchers.length; i++) {
            DownloadThread dispatcher = new DownloadThread(queue, factory, i, dao, context);
            dispatchers[i] = dispatcher;
            dispatcher.start();
        }
    }

    public void stopDispatchers() {
        for (DownloadThread dispatcher : dispatchers) {
            if (dispatcher != null)
                dispatcher.stopThread();
        }
    }

    public long getDownloadedBytes() {
        // Sums progress over every request still in the set, whatever its task. Locking the set
        // keeps removeRequest from changing it during the copy.
        long total = 0;
        if (requests.size() == 0)
            return 0;
        synchronized (requests) {
            List<DownloadRequest> requestList = new ArrayList<>(requests);
            for (DownloadRequest item : requestList) {
                if (item != null)
                    total += item.getInfo().progress;
            }
            return total;
        }
    }


    public void cancelAll() {
        Logger.info(TAG, "取消" + requests.size() + "个下载任务");
        List<DownloadRequest> requestList = new ArrayList<>(requests);
        for (DownloadRequest request : requestList) {
            // Only sets a flag; a DownloadThread sees it inside its read loop and then cancels the
            // task.
            request.cancel();
        }
        requests.clear();
    }

    public void removeRequest(DownloadRequest request) {
        synchronized (requests) {
            boolean remove = requests.remove(request);
            Logger.info(TAG, "移除下载任务" + remove + " " + request);
        }
    }
}
