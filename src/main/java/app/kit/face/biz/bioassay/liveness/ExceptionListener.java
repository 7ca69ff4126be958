/*
 * Sends errors reported through ErrorReporter to the face session tracker. Each throwable is
 * wrapped in a new Exception, so trackException gets an Exception whose cause is the original
 * throwable, even when that throwable is an Error.
 */
package app.kit.face.biz.bioassay.liveness;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

import app.face.manager.util.ErrorReporter;
import app.face.report.FaceSession;

/**
 * 异常监听处理器
 */
public class ExceptionListener implements ErrorReporter {

    public final DiFaceSelfLivenessActivity activity;

    public ExceptionListener(DiFaceSelfLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void report(Throwable throwable) {
        FaceSession.getInstance().trackException(new Exception(throwable));
    }

}
