/*
 * Carries the user's large-file decision back to the task. Allowing sets largeFileAllowed and then
 * throws the unchecked AllowLargeFileException out through the caller; refusing only clears the
 * flag.
 */
package app.transfer.network;

import com.anbase.downup.trans.TransThread;

/**
 * 大文件确认回调：允许时标记任务并抛出AllowLargeFileException
 */
public class LargeFileCallback implements TransferTask.LargeFileListener {
    public final TransferTask task;

    public LargeFileCallback(TransferTask task) {
        this.task = task;
    }

    @Override
    public void onLargeFileDecision(boolean allowed) {
        if (allowed) {
            task.largeFileAllowed = true;
            throw new TransThread.AllowLargeFileException();
        } else {
            task.largeFileAllowed = false;
        }
    }
}
