/*
 * Toggles voice prompts on the liveness screen. Each tap flips the activity's voice flag, redraws
 * the voice hint text view for the new state and records that new state with the event tracker.
 */
package app.kit.face.biz.bioassay.liveness;

import android.view.View;
import android.widget.TextView;

import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

import app.kit.base.util.EventTracker;

/**
 * 点击播放语音或关闭语音的点击事件处理器
 */
public class VoiceToggleClickListener implements View.OnClickListener {

    public final DiFaceSelfLivenessActivity activity;

    public final TextView voiceHint;

    public final EventTracker tracker;

    public VoiceToggleClickListener(DiFaceSelfLivenessActivity activity, TextView voiceHint, EventTracker tracker) {
        this.activity = activity;
        this.voiceHint = voiceHint;
        this.tracker = tracker;
    }

    /**
     * The flag is read back after it is set, so the view and the tracked "voice" value both get
     * the new state. For example, switching from on to off sends false.
     */
    @Override
    public void onClick(View v) {
        // 切换语音播放标识
        DiFaceSelfLivenessActivity.setVoiceOn(activity, !DiFaceSelfLivenessActivity.isVoiceOn(activity));
        DiFaceSelfLivenessActivity.updateVoiceView(activity, voiceHint, DiFaceSelfLivenessActivity.isVoiceOn(activity));
        // 打点统计
        tracker.put("voice", DiFaceSelfLivenessActivity.isVoiceOn(activity)).track();
    }

}
