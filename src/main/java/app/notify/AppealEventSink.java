/*
 * Relays each tracking callback raised during an appeal started from the notice dialog to
 * FaceTracker, passing the key and both maps through unchanged.
 */
package app.notify;

import java.util.HashMap;

import cysaro.appeal.TrackListener;
import app.face.report.FaceTracker;

/**
 * 申诉中事件处理
 *
 */

public class AppealEventSink implements TrackListener {

    public final AppealClickListener owner;

    public AppealEventSink(AppealClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTrack(String key, HashMap<String, Object> fParams, HashMap<String, Object> fBizParams) {
        // The maps are forwarded as received, with no filtering or copying.
        FaceTracker.getInstance().trackEventWithBizParams(key, fParams, fBizParams);
    }
}
