/*
 * Extends the platform VideoView so its measured size keeps the video's own aspect ratio inside
 * the space the parent offers. The video size must be set through the setters or public fields
 * before layout. While either value is zero or less, onMeasure keeps the parent's default sizes.
 */
package com.garvilix.fusion.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Title: FullScreenVideoView
 * @Description: 解决VideoView从竖屏切换为横屏，视频不变动问题
 */
public class FullScreenVideoView extends android.widget.VideoView {

    public int videoWidth;

    public int videoHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // getDefaultSize gives the spec's size for AT_MOST or EXACTLY, and the video size itself
        // only when the spec is UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares aspect ratios without division: a 1920x1080 video in a
            // 1080x1920 slot gives 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 = 607.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /*设置为video的宽*/
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /*设置为video的高*/
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
