/*
 * Runs each command by posting it to the task's main-looper handler, so it runs later on the main
 * thread.
 */
package app.download.core;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    private final DownloadTask task;

    public MainThreadExecutor(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void execute(Runnable command) {

        DownloadTask.getHandler(task).post(command);
    }
}
