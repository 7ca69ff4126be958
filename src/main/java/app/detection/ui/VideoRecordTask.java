/*
 * Starts recording the session's surface into the given file through the session's media helper,
 * then notifies the session and marks recording as started. Exactly one FPPVID report is sent per
 * run: code 1 when all three calls complete, or code 2 with the exception message if any of them
 * throws.
 */
package app.detection.ui;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;

public class VideoRecordTask implements Runnable {

    public final CaptureSession session;

    public final File file;

    public VideoRecordTask(CaptureSession session, File file) {
        this.session = session;
        this.file = file;
    }

    @Override
    public void run() {
        Map<String, Object> args = new HashMap<>();
        try {
            args.put("cmd", "FPPVID");
            args.put("code", 1);
            CaptureSession.getMediaHelper(session).startRecording(session.activity.getApplicationContext(), session.surface, file.getAbsolutePath());
            // Reached only when startRecording returns normally, so the started flag stays unset
            // after a failed start.
            session.onRecordStart();
            CaptureSession.setRecordingStarted(session, true);
        } catch (Exception e) {
            args.put("code", 2);
            args.put("errMsg", "face++录制异常，msg===" + e.getMessage());
            Logger.error("mMediaHelper.startRecording exception, msg===" + e.getMessage());
        }
        ReportUtil.report(args);
    }
}
