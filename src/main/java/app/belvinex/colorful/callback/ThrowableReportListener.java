/*
 * Error reporter that wraps each reported Throwable in a new Exception, with the throwable as its
 * cause, and passes it to the shared FaceSession's exception reporting.
 */
package app.belvinex.colorful.callback;

import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;

import app.face.report.FaceSession;
import app.face.manager.util.ErrorReporter;

public class ThrowableReportListener implements ErrorReporter {
    public final DiFaceBioassayActivity activity;

    public ThrowableReportListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void report(Throwable throwable) {
        FaceSession.getInstance().reportException(new Exception(throwable));
    }

}
