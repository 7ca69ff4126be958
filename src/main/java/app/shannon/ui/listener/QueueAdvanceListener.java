/*
 * Completion callback for a queued page: it quits the page that just finished, then has the same
 * queue start the next one.
 */
package app.shannon.ui.listener;

import app.safety.flow.DetectionPage;

public class QueueAdvanceListener implements DetectionPage.CompleteListener {
    public final MediaTaskQueue queue;

    public QueueAdvanceListener(MediaTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onComplete() {
        MediaTaskQueue.getCurrent(this.queue).quitTask();
        this.queue.playNext();
    }
}
