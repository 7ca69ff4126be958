package app.belvinex.colorful.callback;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

import app.face.manager.util.ErrorReporter;
import app.face.report.Tracker2;

public class ErrorCallback implements ErrorReporter {
    public final DiFaceColorfulActivity activity;

    public ErrorCallback(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void report(Throwable throwable) {
        Tracker2 tracker = Tracker2.getInstance();
        tracker.reportException(new Exception(throwable));
    }
}
