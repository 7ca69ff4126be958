/*
 * A dispatcher thread that takes range requests from the shared blocking queue and downloads each
 * into its place in the target file. For each request it opens a ranged response, seeks to the
 * range start and copies buffers. After each write it adds to the record's progress and reports to
 * the task. A range read to end of stream completes the task; any other exit saves the record in
 * the dao so the range can resume. stopThread ends the loop by clearing running and interrupting a
 * blocked take.
 */
package app.download.core;

import android.content.Context;

import app.download.model.DownloadDao;
import app.download.model.DownloadInfo;
import app.upgrade.util.Logger;
import app.upgrade.download.engine.DownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;

public class DownloadThread extends Thread {
    private static final String TAG = "UpgradeSDK_Download";
    /**
     * Each read fills at most 100 KB before progress is reported.
     */
    private final static int BUFFER_SIZE = 100 * 1024;
    private final static String IDLE_THREAD_NAME = "DownloadDispatcher-Idle";
    private final static String DOWNLOADING_THREAD_NAME = "DownloadDispatcher-downloading";

    private DownloadDao dao;
    private BlockingQueue<DownloadRequest> queue; //下载队列
    /**
     * Set only when the stream ended; the finally block and the interrupt handler save the record
     * while it is false.
     */
    private volatile boolean finished;
    private volatile boolean running = true;
    private HttpResponse.HttpResponseFactory connectionFactory; //网络连接工厂
    private int threadIndex;
    private Context context;
    private DownloadRequest request; //下载请求
    private DownloadTask currentTask; //当前DownloadTask
    private DownloadInfo info;

    public DownloadThread(BlockingQueue<DownloadRequest> queue, HttpResponse.HttpResponseFactory factory, int i, DownloadDao dao, Context context) {
        this.queue = queue;
        this.connectionFactory = factory;
        this.threadIndex = i;
        this.dao = dao;
        this.context = context;
    }

    private void transferData(RandomAccessFile file, InputStream inputStream) throws IOException {
        int length = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        while (running) {
            // Losing the network throws SocketTimeoutException, which download catches and reports
            // as code 3.
            if (!DownloadUtils.isNetworkAvailable(context)) {
                throw new SocketTimeoutException("网络连接失败");
            }
            // Checked before each read, so cancellation takes effect within one buffer.
            if (request.isCancelled()) {
                currentTask.cancel();
                Logger.info(TAG, "线程 " + info.threadId + " 取消任务");
                return;
            }
            length = inputStream.read(buffer);
            if (length < 0) {
                finished = true;
                Logger.info(TAG, "线程 " + info.threadId + " 下载完成" + info);
                // Deletes the record only if it was stored and the written bytes cover the whole
                // inclusive range.
                if (info.rowId != null && (info.end - info.start + 1) == info.progress)
                    dao.delete(info);
                currentTask.complete(request);
                return;
            }
            file.write(buffer, 0, length);
            info.progress = info.progress + length;
            currentTask.reportProgress();
        }
        Logger.info(TAG, "线程被主动停止了 结束文件读取任务");
    }

    private void download() {
        finished = false;

        // Start and end come from the request, so a resumed range asks only for its remaining
        // bytes.
        HttpResponse response = connectionFactory.create(request.getUrl(), request.getStart(), request.getEnd());
        RandomAccessFile file = null;
        InputStream in = null;
        try {
            response.connect(false);
            Logger.info(TAG, "剩余下载的大小:" + DownloadUtils.formatSize(response.getContentLength()));
            // The failure codes are 1 for an unsuccessful response, 2 for an unknown length and 3
            // for an I/O error.
            if (!response.isSuccessful()) {
                currentTask.fail(request, null, 1);
                return;
            }
            if (response.getContentLength() == -1) {
                currentTask.fail(request, null, 2);
                return;
            }
            in = response.getInputStream();
            // Mode rwd writes content synchronously on each write. Seeking to the range start lets
            // several threads fill different parts of one file.
            file = new RandomAccessFile(request.getFile(), "rwd");
            file.seek(request.getStart());
            transferData(file, in);
        } catch (IOException e) {
            e.printStackTrace();
            currentTask.fail(request, e, 3);
            Logger.error(TAG, "download --- " + e.getMessage());
        } finally {
            // Saves progress after a failure, cancellation or stop, so dispatchDownload can find
            // it and resume.
            if (dao != null && !finished)
                dao.save(info);
            if (file != null)
                DownloadUtils.closeQuietly(file);

            response.close();
        }

    }

    @Override
    public void run() {
        while (running) {
            try {
                setName(IDLE_THREAD_NAME);
                request = queue.take();
                setName(DOWNLOADING_THREAD_NAME);
                info = request.getInfo();
                Logger.info(TAG, "thread id is " + info.threadId + " 开始工作");
                currentTask = request.getTask();
                download();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.info(TAG, "线程被 " + threadIndex + "打断了" + " completed" + finished);
                if (dao != null && !finished && info != null)
                    dao.save(info);
                if (currentTask != null)
                    currentTask.removeFromQueue(request);
            }
        }
    }

    public void stopThread() {
        running = false;
        interrupt();
        Logger.info(TAG, "主动停止线程");
    }
}
