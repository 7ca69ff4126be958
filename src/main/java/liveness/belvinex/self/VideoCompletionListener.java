/*
 * Completion listener that plays the given action's video through the helper's RawMediaPlayer when
 * the current clip ends.
 */
package liveness.belvinex.self;

import android.media.MediaPlayer;

import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.ActionType;
import com.didichuxing.diface.biz.bioassay.self_liveness.toolkit.LivenessHelper;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final LivenessHelper helper;
    public final ActionType action;

    public VideoCompletionListener(LivenessHelper helper, ActionType action) {
        this.helper = helper;
        this.action = action;
    }

    /**
     * action.video is a raw resource id; playRawResource resets the player before loading it and
     * starts it once it is prepared.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // 视频播放下一个
        LivenessHelper.getPlayer(helper).playRawResource(action.video);
    }
}
