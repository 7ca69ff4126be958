/*
 * Animation listener that sets the video view's top layout to GONE when the animation ends; start
 * and repeat events have no effect.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;

import com.garvilix.fusion.video.VideoView;

/**
 * 顶部布局隐藏
 *
 *
 */
public class ControllerHideListener implements Animation.AnimationListener {

    public final VideoView videoView;

    public ControllerHideListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoView.getTopLayout(videoView).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
