/*
 * Error reporter that wraps each Throwable as the cause of a new Exception and sends it to the
 * shared FaceSession instance. The stored activity is not used.
 */
package app.belvinex.colorful.callback;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

import app.face.manager.util.ErrorReporter;
import app.face.report.FaceSession;

public class ErrorCallback implements ErrorReporter {
    public final DiFaceColorfulActivity activity;

    public ErrorCallback(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void report(Throwable throwable) {
        FaceSession tracker = FaceSession.getInstance();
        tracker.reportException(new Exception(throwable));
    }
}
