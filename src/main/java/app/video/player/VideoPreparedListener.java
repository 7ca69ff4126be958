/*
 * Starts playback once the media player is prepared. It hides the loading text, sets player state
 * 3 and passes the video size to the inner view before starting it. It then reschedules the
 * controls hide task and shows the total duration. Last, it starts a one-second timer whose task
 * makes the progress handler refresh the time and seek bar.
 */
package app.video.player;

import android.media.MediaPlayer;
import android.view.View;

import com.garvilix.fusion.video.VideoView;

import java.util.TimerTask;

/**
 * 视频准备工作监听
 *
 *
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoView videoView;

    private java.util.Timer timer;

    public VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        VideoView.getLoadingText(videoView).setVisibility(View.GONE);
        VideoView.setPlayerState(videoView, 3);

        VideoView.getVideoView(videoView).setVideoWidth(mediaPlayer.getVideoWidth());
        VideoView.getVideoView(videoView).setVideoHeight(mediaPlayer.getVideoHeight());

        VideoView.getVideoView(videoView).start();
        // A nonzero value from getCurrentVolume is used as the seek position; zero leaves playback
        // at the start.
        if (VideoView.getCurrentVolume(videoView) != 0) {
            VideoView.getVideoView(videoView)
                    .seekTo(VideoView.getCurrentVolume(videoView));
        }

        // Removing any pending hide task before posting it again keeps only one hide pending, 5000
        // ms from now.
        VideoView.getHandler(videoView).removeCallbacks(VideoView.getHideControlsTask
                (videoView));
        VideoView.getHandler(videoView).postDelayed(VideoView.getHideControlsTask
                (videoView), 5000);

        VideoView.getTotalTimeText(videoView).setText(VideoView.formatPosition
                (videoView, VideoView.getVideoView(videoView).getDuration()));

        // The earlier timer is cancelled first, so a second prepare does not leave two timers
        // sending progress messages.
        if (timer != null) {
            timer.cancel();
        }
        timer = new java.util.Timer();
        TimerTask timerTask = new VideoProgressTimerTask(this);
        // Ticks begin immediately and repeat every 1000 ms on the timer's own thread.
        timer.schedule(timerTask, 0, 1000);
    }
}
