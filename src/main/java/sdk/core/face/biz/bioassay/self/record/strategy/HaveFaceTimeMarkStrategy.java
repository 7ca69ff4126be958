/*
 * Records once: it starts at the first face event and stops when the face is lost, on exit, or
 * after durationMs. Face events only post messages; the base class's main-thread Handler runs
 * start and end, and a delayed end message caps the length.
 */
package sdk.core.face.biz.bioassay.self.record.strategy;

import android.os.Message;

import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import app.upgrade.util.Logger;

/**
 * 首次出现人脸时开始录制，无脸或到达录制时长后结束 <br>
 * <li>在录制期间再加脸不影响</li>
 */
public class HaveFaceTimeMarkStrategy extends RecordStrategy {
    public final static int MSG_START = 0x01;
    public final static int MSG_END = 0x02;

    public HaveFaceTimeMarkStrategy(RecordStrategyListener listener) {
        super(10, listener);
    }

    public HaveFaceTimeMarkStrategy(int maxSeconds, RecordStrategyListener listener) {
        super(maxSeconds, listener);
    }

    private void onHaveFace() {
        Logger.debug(LOG_TAG,"HaveFaceTimeMark haveFaceAction: " + "first : " + isFirst);
        if (!isFirst) {
            return;
        }
        isFirst = false;
        // Start is posted rather than called, so it runs on the Handler's thread. Until it runs,
        // isRecording stays false and a no-face event is ignored, leaving the timed end to stop
        // the recording.
        handler.obtainMessage(MSG_START).sendToTarget();

    }

    private void onNoFace() {
        // 当没脸时停止录制
        Logger.debug(LOG_TAG,"HaveFaceTimeMark noFaceAction: " + isRecording());
        if (!isRecording()) {
            return;
        }
        // The pending timed end is removed before an immediate one is posted, so end runs only
        // once.
        handler.removeMessages(MSG_END);
        handler.obtainMessage(MSG_END).sendToTarget();
    }

    @Override
    public RecordAction getAction() {
        return RecordAction.HAVE_FACE_RECORD;
    }

    @Override
    public void onRecordAction(RecordAction action) {
        switch (action) {
            case HAVE_FACE_RECORD:
                onHaveFace();
                break;
            case NO_FACE_RECORD:
            case EXIT:
                onNoFace();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                start();
                // With the default ten seconds, a recording begun at t ends by t+10000 ms unless a
                // no-face or exit event comes first.
                handler.removeMessages(MSG_END);
                Message msgEnd = handler.obtainMessage(MSG_END);
                handler.sendMessageDelayed(msgEnd, durationMs);
                break;
            case MSG_END:
                end();
                break;
        }
        return true;
    }

    @Override
    public void end() {
        super.end();
        Logger.debug(LOG_TAG,"HaveFaceTimeMark  end: ");
        enabled = true;
    }
}
