/*
 * Forwards each recording error message to RecordEventLogger together with the record action last
 * stored on the bioassay activity, which BelvinexRecordListener.onRecordStart sets, so logged
 * errors carry the step being recorded.
 */
package app.belvinex.colorful.callback;

import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;

import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import app.face.detect.alpha.record.RecordErrorListener;

public class BelvinexErrorListener implements RecordErrorListener {
    public final DiFaceBioassayActivity activity;

    public BelvinexErrorListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        RecordEventLogger.logRecordError(msg, DiFaceBioassayActivity.getRecordAction(activity));
    }


}
