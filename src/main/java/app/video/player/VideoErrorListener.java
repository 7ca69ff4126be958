/*
 * Handles a media player error by setting the player state to 4 and showing the load-error text in
 * the loading label.
 */
package app.video.player;

import android.media.MediaPlayer;
import android.view.View;

import com.garvilix.fusion.R;
import com.garvilix.fusion.video.VideoView;

/**
 * 视频错误监听
 *
 *
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoView videoView;

    public VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        VideoView.setPlayerState(videoView, 4);
        VideoView.getLoadingText(videoView).setVisibility(View.VISIBLE);
        VideoView.getLoadingText(videoView).setText(R.string.video_player_load_error);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
