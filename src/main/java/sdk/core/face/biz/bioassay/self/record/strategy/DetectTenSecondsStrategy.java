/*
 * Watches face events without recording anything. After ten seconds of unbroken no-face reports in
 * its first round, it sends the record-end tracking event once and sets itself enabled. A face or
 * exit event cancels the pending timer and rearms it. Timing runs on the base class's main-thread
 * Handler.
 */
package sdk.core.face.biz.bioassay.self.record.strategy;

import android.os.Message;

import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import app.upgrade.util.Logger;
import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;

/**
 * 连续无脸十秒后上报一次，并不再响应录制事件
 */

public class DetectTenSecondsStrategy extends RecordStrategy {
    public final static int MSG_MARK_NO_FACE = 0x01;
    public final static int MSG_END = 0x02;
    public final static int NO_FACE_DELAY_MS = 10000;
    /**
     * False while a no-face timer is pending, so repeated no-face events don't restart the
     * countdown and push it later.
     */
    public boolean canMarkNoFace = true;

    public DetectTenSecondsStrategy(RecordStrategyListener listener) {
        super(10, listener);
    }

    private void onHaveFace() {
        Logger.verbose(LOG_TAG, "DetectTenSecondsStrategy  haveFaceAction: " + " recording : " + isRecording());
        canMarkNoFace = true;
        // Dropping the queued mark means the ten seconds start over from the next no-face event.
        handler.removeMessages(MSG_MARK_NO_FACE);
    }

    private void onNoFace() {
        Logger.verbose(LOG_TAG, "DetectTenSecondsStrategy  noFaceAction: " + "markNoFaceDelay : " + canMarkNoFace + " " + " first : " + isFirst);
        if (!canMarkNoFace) {
            return;
        }
        if (!isFirst) {
            return;
        }
        canMarkNoFace = false;
        handler.removeMessages(MSG_MARK_NO_FACE);
        Message msg = handler.obtainMessage(MSG_MARK_NO_FACE);
        handler.sendMessageDelayed(msg, NO_FACE_DELAY_MS);

    }

    @Override
    public RecordAction getAction() {
        // Null, because this strategy never calls start and so owns no recording.
        return null;
    }

    @Override
    public void onRecordAction(RecordAction action) {
        switch (action) {
            case HAVE_FACE_RECORD:
            case EXIT:
                onHaveFace();
                break;
            case NO_FACE_RECORD:
                onNoFace();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Logger.verbose(LOG_TAG, "handleMessage: what : " + msg.what + " first : " + isFirst);
        switch (msg.what) {
            case MSG_MARK_NO_FACE:
                // isFirst makes this fire at most once per instance, even if a stale mark message
                // arrives.
                if (isFirst) {
                    isFirst = false;
                    RecordEventLogger.logRecordEnd();
                    setEnabled(true);
                }
                break;
            case MSG_END:
                break;
        }
        return true;
    }
}
