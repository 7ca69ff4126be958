/*
 * On playback completion, resets the controls to their start state: the play button shows the play
 * drawable, the elapsed time reads 00:00 and the seek bar is at 0.
 */
package app.video.player;

import android.media.MediaPlayer;

import com.garvilix.fusion.R;
import com.garvilix.fusion.video.VideoView;

/**
 * 播放结束
 *
 *
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoView videoView;

    public VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoView.getPlayButton(videoView).setImageResource(
                R.drawable.video_player_play_button);
        VideoView.getPlayTimeText(videoView).setText("00:00");
        VideoView.getSeekBar(videoView).setProgress(0);
    }
}
