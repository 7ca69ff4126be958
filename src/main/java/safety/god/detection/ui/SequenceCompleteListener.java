/*
 * Called when the queue's current presenter finishes. It releases that presenter and then makes
 * the queue start the next one, which chains tasks one after another.
 */
package safety.god.detection.ui;

import app.card.detect.BaseDetectPresenter;

public class SequenceCompleteListener implements BaseDetectPresenter.TaskCompleteListener {
    public final TaskQueue owner;

    public SequenceCompleteListener(final TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        TaskQueue.getCurrentTask(owner).release();
        owner.runNext();
    }
}
