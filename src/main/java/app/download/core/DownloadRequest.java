/*
 * Represents one download or one byte range of it. A request from the builder carries the url,
 * callback, priority and file name. DownloadManager copies it once per range and sets the file,
 * start, end, record and shared task on each copy. cancel sets a volatile flag that a dispatcher
 * thread reads while transferring.
 */
package app.download.core;

import app.download.model.DownloadInfo;

import java.io.File;

/**
 * 下载请求
 * priority暂时未使用到
 */

public class DownloadRequest implements Comparable<DownloadRequest> {

    /**
     * Also the key for saved records and for duplicate checks.
     */
    private String url;             //地址
    private int priority;           //优先级
    private File file;              //下载的文件
    private long start;             //开始
    private long end;               //结束
    private String fileName;        //生成的文件名称
    private DownloadCallback callback;  //下载的回调
    private DownloadTask task;          //当前下载请求所属的下载任务
    private DownloadInfo info;          //下载的记录
    private volatile boolean cancelled = false;  //是否已经取消

    private DownloadRequest(DownloadRequestBuilder builder) {
        url = DownloadRequestBuilder.getUrl(builder);
        callback = DownloadRequestBuilder.getCallback(builder);
        priority = DownloadRequestBuilder.getPriority(builder);
        fileName = DownloadRequestBuilder.getFileName(builder);
    }

    /**
     * 该方法只供拆分时使用
     */
    private DownloadRequest(DownloadRequest source) {
        // Copies identity and callback only. File, range, record and cancellation start at their
        // defaults, so the caller must set them before enqueueing.
        url = source.url;
        callback = source.callback;
        // The task is copied too, but DownloadManager replaces it with setTask on every copy.
        task = source.task;
        priority = source.priority;
        fileName = source.fileName;
    }

    void setFile(File file) {
        this.file = file;
    }

    void setStart(long start) {
        this.start = start;
    }

    public DownloadTask getTask() {
        return task;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    /**
     * Inclusive last byte of the range.
     */
    public long getEnd() {
        return end;
    }

    public File getFile() {
        return file;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public String getFileName() {
        return fileName;
    }

    void setEnd(long end) {
        this.end = end;
    }

    DownloadRequest copy() {
        return new DownloadRequest(this);
    }

    public void setInfo(DownloadInfo info) {
        this.info = info;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public int getPriority() {
        return priority;
    }

    public long getStart() {
        // First byte of the range, also the seek offset in the target file.
        return start;
    }


    public String getUrl() {
        return url;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public int compareTo(DownloadRequest other) {
        // Returns 1 for every pair, so priority has no effect on which request a dispatcher takes
        // next.
        return 1;
    }


    /**
     * Sets only the url, priority, file name and callback; range data is added to copies later.
     */
    public static class DownloadRequestBuilder {
        private String url;             //下载地址
        private int priority;           //优先级
        private String fileName;        //生成的文件名称
        private DownloadCallback callback;  //下载的回调

        public DownloadRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public DownloadRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadRequestBuilder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequestBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public static String getUrl(DownloadRequestBuilder builder) {
            return builder.url;
        }

        public static DownloadCallback getCallback(DownloadRequestBuilder builder) {
            return builder.callback;
        }

        public static int getPriority(DownloadRequestBuilder builder) {
            return builder.priority;
        }

        public static String getFileName(DownloadRequestBuilder builder) {
            return builder.fileName;
        }

        public DownloadRequest build() {
            // 0, the unset value, becomes 100; any other priority is kept.
            if (priority == 0)
                priority = 100;
            return new DownloadRequest(this);
        }
    }
}
