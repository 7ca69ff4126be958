/*
 * Checks a finished recording through RecordHelper. If the recording is not ready, or its file is
 * not valid, the task reports the failure with a code string and stops. Otherwise it calls
 * onRecordSucceeded.
 */
package liveness.belvinex.self;

import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.RecordHelper;

public class RecordCheckTask implements Runnable {

    public final RecordHelper helper;

    public RecordCheckTask(RecordHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // Readiness is checked before the file, so one run reports at most one failure.
        if (!RecordHelper.isRecordReady(helper)) {
            RecordHelper.reportRecordFailed(helper, "7,9");
            return;
        }
        if (!RecordHelper.isRecordFileValid(helper)) {
            RecordHelper.reportRecordFailed(helper, "9");
            return;
        }
        helper.onRecordSucceeded();
    }
}
