/*
 * Ends the session's activity by calling finish on it when run.
 */
package app.detection.ui;

public class FinishActivityTask implements Runnable {

    public final CaptureSession session;

    public FinishActivityTask(CaptureSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.activity.finish();
    }
}
