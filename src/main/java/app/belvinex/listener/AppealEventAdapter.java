/*
 * Relays every tracking callback raised during an appeal to the shared FaceTracker, passing the
 * key and both parameter maps through unchanged.
 */
package app.belvinex.listener;

import java.util.HashMap;

import cysaro.appeal.TrackListener;
import app.face.report.FaceTracker;

/**
 * 申诉中事件处理
 *
 */

public class AppealEventAdapter implements TrackListener {

    public final AppealStartListener owner;

    public AppealEventAdapter(AppealStartListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTrack(String key, HashMap<String, Object> fParams, HashMap<String, Object> fBizParams) {
        // No filtering or copying happens here; the maps reach FaceTracker as the appeal flow
        // built them.
        FaceTracker.getInstance().trackEventWithBizParams(key, fParams, fBizParams);
    }
}
