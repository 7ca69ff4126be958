/*
 * Runs detection pages one at a time, in the order they were added. playNext moves the head of
 * pending into current and starts it with a QueueAdvanceListener. On completion that listener
 * quits the page and calls playNext again, so pages chain until pending is empty. The other public
 * methods each forward to one DetectionPage method on current and do nothing before a page has
 * started.
 */
package app.shannon.ui.listener;

import android.net.Uri;

import app.safety.flow.DetectionPage;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MediaTaskQueue {
    public DetectionPage current;
    /**
     * playNext sets this; it goes back to false once the queue runs empty or is released.
     */
    public boolean running;
    public List<DetectionPage> pending = new LinkedList<>();

    /**
     * Static accessor through which QueueAdvanceListener reaches the page that just finished.
     */
    public static DetectionPage getCurrent(MediaTaskQueue queue) {
        return queue.current;
    }

    public MediaTaskQueue(DetectionPage... pages) {
        // Null or empty varargs leave the queue empty, and pages can still be added with enqueue.
        if (!(pages == null || pages.length == 0)) {
            this.pending.addAll(Arrays.asList(pages));
        }
    }

    public String getCurrentName() {
        // Returns the empty string, not null, before the first page starts.
        return this.current != null ? this.current.getCardName() : "";
    }

    public boolean isRunning() {
        return this.running;
    }

    public void pause() {
        if (this.current != null) {
            this.current.onCameraReady();
        }
    }

    public void resume() {
        if (this.current != null) {
            this.current.pauseCapture();
        }
    }

    public void stop() {
        if (this.current != null) {
            this.current.resumeCapture();
        }
    }

    /**
     * Quits and finishes the running page, then removes and quits every pending page, so a later
     * playNext finds nothing; current itself is not cleared.
     */
    public void release() {
        if (this.current != null) {
            this.current.quitTask();
            this.current.finishDetection();
        }
        while (this.pending.size() > 0) {
            this.pending.remove(0).quitTask();
        }
        this.running = false;
    }

    public void replay() {
        if (this.current != null) {
            this.current.resetDetection();
        }
    }

    public void reset() {
        if (this.current != null) {
            this.current.onPageShown();
        }
    }

    public void complete() {
        if (this.current != null) {
            this.current.onCaptureFinished();
        }
    }

    public void detach() {
        if (this.current != null) {
            this.current.startDetection();
        }
    }

    public void recycle() {
        if (this.current != null) {
            this.current.backToGuide();
        }
    }

    public void enqueue(DetectionPage page) {
        this.pending.add(page);
    }

    /**
     * When pending is empty only running goes back to false; current then keeps the last page.
     */
    public void playNext() {
        if (!this.pending.isEmpty()) {
            this.running = true;
            this.current = this.pending.remove(0);
            // The last page removed gets markLastStep before it starts: with three pages queued,
            // only the third is flagged.
            if (this.pending.isEmpty()) {
                this.current.markLastStep();
            }
            this.current.start(new QueueAdvanceListener(this));
        } else {
            this.running = false;
        }
    }

    public void reportEvent(Map<String, Object> args) {
        if (this.current != null) {
            this.current.logEvent(args);
        }
    }

    public void setSource(Uri path) {
        if (this.current != null) {
            this.current.showPreview(path);
        }
    }
}
