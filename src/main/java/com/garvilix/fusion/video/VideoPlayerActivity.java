/*
 * Playback screen: reads a title and a video URL from the launching intent and builds the custom
 * VideoView in code as the whole content view. It then starts playback and hands back and
 * full-screen events to a VideoPlayerControlListener.
 */
package com.garvilix.fusion.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvilix.fusion.R;

import app.video.player.VideoPlayerControlListener;

/**
 * @Title: VideoPlayerActivity
 */
public class VideoPlayerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out); // 切换动画
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("videoUrl");
        VideoView videoView = new VideoView(this, url);
        setContentView(videoView);

        videoView.setTitle(title);
        // playVideo is what sets the path and registers the prepared and completion listeners.
        videoView.playVideo(url);
        videoView.setVideoListener(new VideoPlayerControlListener(this, videoView));
    }

}
