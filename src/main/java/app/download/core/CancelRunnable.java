/*
 * Delivers a task's cancellation to its callback; DownloadTask.cancel posts it to the main thread.
 */
package app.download.core;

public class CancelRunnable implements Runnable {
    private final DownloadTask task;

    public CancelRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DownloadTask.getCallback(task).onCancel();
    }
}
