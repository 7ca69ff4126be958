/*
 * Touch listener that tells a tap from a drag on the video view. A release close to the press
 * point toggles the controls, and any larger move does not. Press stores the start point, and
 * moves compare against it once the move passes getPaddingDp on an axis. Past that threshold, a
 * move is classed as vertical or horizontal, and vertical ones are split by screen half. The
 * listener always consumes the event.
 */
package app.video.player;

import android.view.MotionEvent;
import android.view.View;

import com.garvilix.fusion.video.VideoView;

/**
 * 触摸手势监听
 *
 *
 */
public class VideoTouchListener implements View.OnTouchListener {

    public final VideoView videoView;

    public VideoTouchListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final float eventX = motionEvent.getX();
        final float eventY = motionEvent.getY();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN :
                // The press point is stored twice: as touch start, which moves during the gesture,
                // and in the seek and brightness fields, which keep the original press for the tap
                // test on release.
                VideoView.setTouchStartX(videoView, eventX);
                VideoView.setTouchStartY(videoView, eventY);
                VideoView.setSeekStartPosition(videoView, (int) eventX);
                VideoView.setBrightnessStartLevel(videoView, (int) eventY);
                break;

            case MotionEvent.ACTION_UP :
                // The move is measured from the original press, not from the last move anchor.
                // More than getPaddingDp on either axis counts as a drag, which clears the flag so
                // the toggle below is skipped.
                if (Math.abs(eventX - VideoView.getSeekStartPosition(videoView))
                        > VideoView.getPaddingDp(videoView)
                        || Math.abs(eventY - VideoView.getBrightnessStartLevel(videoView))
                        > VideoView.getPaddingDp(videoView)) {
                    VideoView.setControlsShown(videoView,false);
                }
                VideoView.setTouchStartX(videoView, 0);
                VideoView.setTouchStartY(videoView, 0);
                VideoView.setSeekStartPosition(videoView, 0);
                // A release that was not a drag toggles the controls.
                if (VideoView.isControlsShown(videoView)) {
                    VideoView.invokeToggleControls(videoView);
                }
                // The flag is set back to true after every release, so for this listener each new
                // gesture starts as a possible tap.
                VideoView.setControlsShown(videoView,true);
                break;
            case MotionEvent.ACTION_MOVE :
                float swipeX = eventX - VideoView.getTouchStartX(videoView);
                float swipeY = eventY - VideoView.getTouchStartY(videoView);
                float xMove = Math.abs(swipeX);
                float yMove = Math.abs(swipeY);
                // 1: 竖向滑动, 0: 横向滑动
                final int swipeType;

                // With a padding of 10, a move of x 30 and y 50 is vertical, and x 50 and y 30 is
                // horizontal. Equal moves past the threshold count as horizontal.
                if (xMove > VideoView.getPaddingDp(videoView) && yMove > VideoView.getPaddingDp(videoView)) {
                    if (xMove < yMove) {
                        swipeType = 1;
                    } else {
                        swipeType = 0;
                    }
                } else if (xMove < VideoView.getPaddingDp(videoView) && yMove > VideoView.getPaddingDp(videoView)) {
                    swipeType = 1;
                } else if (xMove > VideoView.getPaddingDp(videoView) && yMove < VideoView.getPaddingDp(videoView)) {
                    swipeType = 0;
                } else {
                    // The anchor is not moved, so small moves keep adding up from the same point
                    // until one axis passes the threshold.
                    return true;
                }

                if (swipeType == 1) {
                    // Touches left of half the screen width go to the first branch, and the rest
                    // go to the second.
                    if (eventX < VideoView.getScreenWidth(videoView) / 2.0F) {
                        if (swipeY > 0) {

                        } else if (swipeY < 0) {

                        } else if (swipeY == 0) {

                        }

                    } else {
                        if (swipeY > 0) {

                        } else {
                            if (swipeY < 0) {

                            } else if (swipeY == 0) {

                            }
                        }
                    }
                } else {
                    if (swipeX > 0) {

                    } else if (swipeX < 0) {

                    } else if (swipeX == 0) {

                    }
                }
                // The anchor moves to this point, so the next swipe values are measured from the
                // last classified move, not from the press.
                VideoView.setTouchStartX(videoView, eventX);
                VideoView.setTouchStartY(videoView, eventY);
                break;
        }
        // Returning true for every action, including down, makes the view receive the rest of the
        // gesture.
        return true;
    }


}
