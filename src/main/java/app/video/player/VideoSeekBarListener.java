/*
 * Seek bar listener that maps the bar's 0–100 progress to a playback position. It also pauses the
 * hide-controls timeout while the user is dragging.
 */
package app.video.player;

import android.widget.SeekBar;

import com.garvilix.fusion.video.VideoView;

/**
 * 滚动条
 *
 *
 */
public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoView videoView;

    public VideoSeekBarListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress set by the handler also lands here but must not move
        // playback.
        if (fromUser) {
            int duration = VideoView.getVideoView(videoView).getDuration();
            // For example, progress 25 with duration 120000 gives 25 * 120000 / 100 = 30000 ms.
            int newPosition = (progress * duration) / 100;
            VideoView.getVideoView(videoView).seekTo(newPosition);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The hide task is removed during a drag, so the controls stay up.
        VideoView.getHandler(videoView).removeCallbacks(VideoView.getHideControlsTask
                (videoView));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the controls hide 5000 ms later.
        VideoView.getHandler(videoView).postDelayed(VideoView.getHideControlsTask
                (videoView), 5000);
    }
}
