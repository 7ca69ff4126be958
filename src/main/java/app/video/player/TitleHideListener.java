/*
 * Animation listener that sets the video view's bottom layout to GONE when the animation ends;
 * start and repeat are ignored.
 */
package app.video.player;

import android.view.View;
import android.view.animation.Animation;

import com.garvilix.fusion.video.VideoView;

/**
 * 底部布局隐藏
 *
 *
 */
public class TitleHideListener implements Animation.AnimationListener {

    public final VideoView videoView;

    public TitleHideListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoView.getBottomLayout(videoView).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
