package app.detection.ui;

import app.safety.upload.BaseCaptureController;

/**
 * Finishes the chain's current task and starts the next one.
 */
public class TaskCompleteCallback implements BaseCaptureController.TaskCallback {

    public final TaskChain chain;

    public TaskCompleteCallback(TaskChain chain) {
        this.chain = chain;
    }

    @Override
    public void onComplete() {
        // The task is finished before startNext, because startNext replaces the chain's current
        // task.
        TaskChain.getCurrentTask(chain).finish();
        chain.startNext();
    }
}
