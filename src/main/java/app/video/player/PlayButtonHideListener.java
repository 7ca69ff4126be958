/*
 * Animation listener that sets the video view's play button to GONE when the animation ends; start
 * and repeat events have no effect.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;

import com.garvilix.fusion.video.VideoView;

/**
 * 播放按钮的AnimationListerner
 *
 *
 */
public class PlayButtonHideListener implements Animation.AnimationListener {

    public final VideoView videoView;

    public PlayButtonHideListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoView.getPlayButton(videoView).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
