/*
 * Delivers a capture session's detection outcome by choosing one of three branches from the
 * session's state: a pending detected flag, a finished system recording, or neither. In the first
 * two branches it passes the three info objects, the result and the frame size to the callback as
 * SUCCESS. It then clears the flag that chose the branch, so the next run falls through to the
 * later checks. When neither flag is set, the config's autoReport setting decides between
 * reporting the same way and resetting the detect helper.
 */
package app.detection.ui;

import com.didi.safety.god.ui.ImageDetector;

import app.safety.detection.core.util.ImageUtil;
import app.upgrade.util.Logger;
import app.safety.detection.core.config.ConfigHolder;
import app.safety.capture.model.DetectResultInfo;

public class DetectResultTask implements Runnable {

    public final CaptureSession session;

    public DetectResultTask(CaptureSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (CaptureSession.isDetected(session)) {
            if (session.callback != null) {
                session.callback.onDetectionResult(CaptureSession.getPrimaryInfo(session), CaptureSession.getSecondaryInfo(session),
                        CaptureSession.getTertiaryInfo(session), session.result, ImageDetector.DetectionResult.SUCCESS, false,
                        session.width, session.height);
            }
            // Cleared after the callback so a single detection is reported once, not on every
            // later run.
            CaptureSession.setDetected(session, false);
            return;
        }
        if (session.recordDone) {
            // 尚无图片信息时，取当前检测结果补存
            if (CaptureSession.getPrimaryInfo(session) == null) {
                // With no picture saved yet, the helper's current result is taken and its raw
                // image data is converted at the session's width and height. It is saved before
                // the callback, so the callback sees this info as the primary one.
                DetectResultInfo resultInfo = CaptureSession.getDetectHelper(session).getResult();
                byte[] bytes = ImageUtil.convert(resultInfo.imageData, session.width, session.height);
                CaptureSession.savePicInfo(session, resultInfo, bytes);
                Logger.info("save pic info after system record done.");
            }
            if (session.callback != null) {
                session.callback.onDetectionResult(CaptureSession.getPrimaryInfo(session), CaptureSession.getSecondaryInfo(session),
                        CaptureSession.getTertiaryInfo(session), session.result, ImageDetector.DetectionResult.SUCCESS, false,
                        session.width, session.height);
            }
            session.recordDone = false;
            return;
        }
        if (ConfigHolder.getInstance().getConfig().autoReport) {
            if (session.callback != null) {
                session.callback.onDetectionResult(CaptureSession.getPrimaryInfo(session), CaptureSession.getSecondaryInfo(session),
                        CaptureSession.getTertiaryInfo(session), session.result, ImageDetector.DetectionResult.SUCCESS, false,
                        session.width, session.height);
            }
        } else {
            // With auto-report off, nothing is delivered and the helper is reset, so detection
            // starts over.
            CaptureSession.getDetectHelper(session).reset();
        }
    }
}
