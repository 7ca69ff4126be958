/*
 * Passes the session's result to the callback's onResult when run, and does nothing when no
 * callback is set.
 */
package app.detection.ui;

public class ResultNotifyTask implements Runnable {

    public final CaptureSession session;

    public ResultNotifyTask(CaptureSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.callback != null) {
            session.callback.onResult(session.result);
        }
    }
}
