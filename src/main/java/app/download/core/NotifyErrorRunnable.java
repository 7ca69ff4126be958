/*
 * Delivers an error straight to one request's callback; DownloadManager.postError uses it before
 * splitDownload has created a task for that download.
 */
package app.download.core;

/**
 * Reports to the request that failed.
 */
public class NotifyErrorRunnable implements Runnable {
    private final DownloadRequest request;
    private final Throwable error;
    private final int code;

    public NotifyErrorRunnable(DownloadRequest request, Throwable error, int code) {
        this.request = request;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        request.getCallback().onFailure(error, code);
    }
}
