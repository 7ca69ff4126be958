/*
 * Timer task that sends message 1 to the video view's handler on each tick, so the progress
 * updates run on the handler's thread instead of the timer's.
 */
package app.video.player;

import com.garvilix.fusion.video.VideoView;

import java.util.TimerTask;

/**
 * 进度更新任务
 *
 *
 */
public class VideoProgressTimerTask extends TimerTask {

    public final VideoPreparedListener preparedListener;

    public VideoProgressTimerTask(VideoPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void run() {
        VideoView.getHandler(preparedListener.videoView).sendEmptyMessage(1);
    }
}
