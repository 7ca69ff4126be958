/*
 * Links the video view's player events to its activity. Back closes the activity. A full-screen
 * change requests landscape or portrait orientation, and then the view refreshes its full-screen
 * icon.
 */
package app.video.player;

import android.content.pm.ActivityInfo;

import com.garvilix.fusion.video.VideoPlayerActivity;
import com.garvilix.fusion.video.VideoView;

/**
 * 播放器控制
 *
 *
 */
public class VideoPlayerControlListener implements VideoView.PlayerListener {

    public final VideoPlayerActivity activity;
    public final VideoView videoView;

    public VideoPlayerControlListener(VideoPlayerActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public void onBackClicked() {
        activity.finish();
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {

        // False means full screen was left, so portrait is requested; true requests landscape.
        if (!isFullScreen) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoView.updateFullScreenIcon();
    }
}
