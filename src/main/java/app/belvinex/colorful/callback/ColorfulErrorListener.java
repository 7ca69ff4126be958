/*
 * Forwards each recording error message to RecordEventLogger together with the record action last
 * stored on the colorful activity, which ColorfulRecordListener.onRecordStart sets, so logged
 * errors carry the step being recorded.
 */
package app.belvinex.colorful.callback;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import app.face.detect.alpha.record.RecordErrorListener;

public class ColorfulErrorListener implements RecordErrorListener {
    public final DiFaceColorfulActivity activity;

    public ColorfulErrorListener(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        RecordEventLogger.logRecordError(msg, DiFaceColorfulActivity.getRecordAction(activity));
    }


}
