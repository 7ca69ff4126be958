/*
 * Carries an error and its code to the task's callback; DownloadTask.fail posts it to the main
 * thread at most once per task.
 */
package app.download.core;

public class ErrorRunnable implements Runnable {
    private final DownloadTask task;
    private final Throwable error;
    private final int code;

    public ErrorRunnable(DownloadTask task, Throwable error, int code) {
        this.task = task;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        DownloadTask.getCallback(task).onFailure(error, code);
    }
}
