/*
 * Receives the record strategy's start and end signals for the colorful activity. On start it
 * stores the action on the activity and starts its video recorder; on end it stops the recorder
 * and uploads the resulting file with the activity's session id and token. ColorfulErrorListener
 * reads the stored action when logging errors.
 */
package app.belvinex.colorful.callback;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import app.upgrade.util.Logger;
import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import sdk.core.face.biz.bioassay.self.record.strategy.RecordStrategyListener;

import java.io.File;

public class ColorfulRecordListener implements RecordStrategyListener {
    public final DiFaceColorfulActivity activity;

    public ColorfulRecordListener(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart(RecordAction action) {
        DiFaceColorfulActivity.setRecordAction(activity, action);
        DiFaceColorfulActivity.getVideoRecorder(activity).start();
        // The action is logged only when the recorder reports it is actually recording after
        // start.
        if (DiFaceColorfulActivity.getVideoRecorder(activity).isRecording()) {
            Logger.logWithTag("xxxx", "start: action : " + action.name());
            RecordEventLogger.logRecordAction(action);
        }
    }

    @Override
    public void onRecordEnd(int time, RecordAction action) {
        String videPath = null;
        // On releases below JELLY_BEAN the recorder is not stopped here and the path stays null,
        // so nothing is uploaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            videPath = DiFaceColorfulActivity.getVideoRecorder(activity).stop();
        }
        if (!TextUtils.isEmpty(videPath)) {
            File file = new File(videPath);
            if (file.exists()) {
                // Size is logged in kilobytes, e.g. a 2048-byte file logs 2.0.
                Logger.logWithTag("xxxx", "onPause: videoPath : " + videPath + "  size : " + (file.length() * 1.0f / 1024) + "  time : " + time + " action : " + action.name());
                DiFaceColorfulActivity.getVideoUploader(activity).upload(DiFaceColorfulActivity.getSessionId(activity), DiFaceColorfulActivity.getToken(activity), file.getAbsolutePath(), action);
            }
        }
    }
}
