/*
 * Carries a percent from 1 to 100 to the task's callback; DownloadTask posts it to the main
 * thread.
 */
package app.download.core;

public class ProgressRunnable implements Runnable {

    private final DownloadTask task;
    private final int progress;

    public ProgressRunnable(DownloadTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        DownloadTask.getCallback(task).onProgress(progress);
    }
}
