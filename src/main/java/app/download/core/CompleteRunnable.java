/*
 * Posted to the main thread each time a range finishes. Only once every range of a task is done
 * does it create the temp file through storage and report success; if the file cannot be created
 * it reports code 4.
 */
package app.download.core;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CompleteRunnable implements Runnable {

    /**
     * Weak keys let finished tasks be collected, and add returns false for a task already seen, so
     * success is reported once per task.
     */
    private static final Set<DownloadTask> FINISHED =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<DownloadTask, Boolean>()));

    final DownloadTask task;
    private final DownloadRequest request;

    public CompleteRunnable(DownloadTask task, DownloadRequest request) {
        this.task = task;
        this.request = request;
    }

    @Override
    public void run() {
        if (DownloadTask.getCompletedCount(task).get() == DownloadTask.getThreadCount(task)
                && FINISHED.add(task)) {
            File tempFile = null;
            try {
                tempFile = DownloadTask.getStorage(task).createTempFile(request.getFileName());
                DownloadTask.getCallback(task).onSuccess(tempFile);
            } catch (IOException e) {
                e.printStackTrace();
                DownloadTask.getCallback(task).onFailure(e, 4);
            }
        }
    }
}
