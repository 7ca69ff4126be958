package app.download.core;

/**
 * Reports to the manager's current request at run time, not to the request that failed.
 */
public class NotifyErrorRunnable implements Runnable {
    private final DownloadManager manager;
    private final Throwable error;
    private final int code;

    public NotifyErrorRunnable(DownloadManager manager, Throwable error, int code) {
        this.manager = manager;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        DownloadManager.getRequest(manager).getCallback().onFailure(error, code);
    }
}
