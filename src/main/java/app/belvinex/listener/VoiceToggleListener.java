/*
 * Toggles the activity's voice-prompt flag on click, updates the given TextView to show the new
 * state, and records that state under "voice" with the held EventTracker.
 */
package app.belvinex.listener;

import android.view.View;
import android.widget.TextView;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

import sdk.face.base.util.EventTracker;

/**
 * 语音提示开关
 *
 */

public class VoiceToggleListener implements View.OnClickListener {
    public final DiFaceFppBioassayActivity activity;
    public final TextView view;
    public final EventTracker tracker;

    public VoiceToggleListener(DiFaceFppBioassayActivity activity, TextView view, EventTracker tracker) {
        this.activity = activity;
        this.view = view;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View v) {
        // The flag is read again after it is flipped, so the next two lines see the new value:
        // going from on to off redraws the view as off and tracks false.
        DiFaceFppBioassayActivity.setVoiceEnabled(activity, !DiFaceFppBioassayActivity.isVoiceEnabled(activity));
        DiFaceFppBioassayActivity.updateVoiceView(activity, view, DiFaceFppBioassayActivity.isVoiceEnabled(activity));
        // put returns the tracker, so the value is committed in the same chained call.
        tracker.put("voice", Boolean.valueOf(DiFaceFppBioassayActivity.isVoiceEnabled(activity))).commit();
    }
}
