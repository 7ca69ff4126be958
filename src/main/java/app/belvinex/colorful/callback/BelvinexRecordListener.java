/*
 * Receives the record strategy's start and end signals for the bioassay activity. On start it
 * stores the action on the activity and starts its video recorder; on end it stops the recorder
 * and uploads the resulting file with the activity's session id and token. BelvinexErrorListener
 * reads the stored action when logging errors.
 */
package app.belvinex.colorful.callback;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import app.upgrade.util.Logger;
import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import sdk.core.face.biz.bioassay.self.record.strategy.RecordStrategyListener;

import java.io.File;

public class BelvinexRecordListener implements RecordStrategyListener {
    public final DiFaceBioassayActivity activity;

    public BelvinexRecordListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(RecordAction action) {
        DiFaceBioassayActivity.setRecordAction(activity, action);
        DiFaceBioassayActivity.getVideoRecorder(activity).start();
        // The action is logged only when the recorder reports it is actually recording after
        // start.
        if (DiFaceBioassayActivity.getVideoRecorder(activity).isRecording()) {
            Logger.logWithTag("xxxx", "start: action : " + action.name());
            RecordEventLogger.logRecordAction(action);
        }

    }

    @Override
    public void onRecordEnd(int duration, RecordAction action) {
        String videPath = null;
        // On releases below JELLY_BEAN the recorder is not stopped here and the path stays null,
        // so nothing is uploaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            videPath = DiFaceBioassayActivity.getVideoRecorder(activity).stop();
        }
        if (!TextUtils.isEmpty(videPath)) {
            File file = new File(videPath);
            if (file.exists()) {
                // Size is logged in kilobytes, e.g. a 2048-byte file logs 2.0.
                Logger.logWithTag("xxxx", "onPause: videoPath : " + videPath + "  size : " + (file.length() * 1.0f / 1024) + "  time : " + duration + " action : " + action.name());
                DiFaceBioassayActivity.getVideoUploader(activity).upload(DiFaceBioassayActivity.getSessionId(activity), DiFaceBioassayActivity.getToken(activity), file.getAbsolutePath(), action);
            }
        }
    }
}
