/*
 * Runnable that calls the video view's control toggle on each run, so it can be posted to a
 * handler.
 */
package app.video.player;

import com.garvilix.fusion.video.VideoView;

/**
 * 隐藏控制器
 *
 *
 */
public class ControllerHideRunnable implements Runnable {

    public final VideoView videoView;

    public ControllerHideRunnable(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        VideoView.invokeToggleControls(videoView);
    }
}
