/*
 * Handler that runs the player's progress and control messages on the thread whose looper it was
 * created on. Message 1, sent by the timer task each second, updates the elapsed time and seek
 * bar. Message 2 toggles the controls, and other codes are ignored.
 */
package app.video.player;

import android.os.Handler;
import android.os.Message;

import com.garvilix.fusion.video.VideoView;

/**
 * Handler处理进度
 *
 *
 */
public class VideoProgressHandler extends Handler {

    public final VideoView videoView;

    public VideoProgressHandler(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1 :
                // A position of zero or less resets the display to 00:00 and progress 0.
                if (VideoView.getVideoView(videoView).getCurrentPosition() > 0) {
                    VideoView.getPlayTimeText(videoView).setText(VideoView.formatPosition(videoView, VideoView.getVideoView
                            (videoView).getCurrentPosition
                                    ()));
                    // Integer percentage, so the duration must be positive here. For example,
                    // position 30000 and duration 120000 give 3000000 / 120000 = 25.
                    int progress = (VideoView.getVideoView(videoView).getCurrentPosition() * 100) / VideoView.getVideoView
                            (videoView).getDuration();
                    VideoView.getSeekBar(videoView).setProgress(progress);
                    // Within the last 100 ms of the duration, the display is reset to 00:00 and 0,
                    // just as on completion.
                    if (VideoView.getVideoView(videoView).getCurrentPosition() > VideoView
                            .getVideoView
                                    (videoView).getDuration() - 100) {
                        VideoView.getPlayTimeText(videoView).setText("00:00");
                        VideoView.getSeekBar(videoView).setProgress(0);
                    }
                } else {
                    VideoView.getPlayTimeText(videoView).setText("00:00");
                    VideoView.getSeekBar(videoView).setProgress(0);
                }
                break;

            case 2 :
                VideoView.invokeToggleControls(videoView);
                break;

            default:
                break;
        }
    }
}
