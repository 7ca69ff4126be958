package com.garvilix.fusion.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.didi.onehybrid.FusionWebActivity;
import com.garvilix.fusion.R;
import com.garvilix.fusion.components.VideoBrowser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.sdk.hybrid.bridge.NamespaceRegistry;
import sdk.hybrid.ModuleManager;

/** A page's showVideoBrowser call opens the player screen on the page's video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static final String PAGE = "http://127.0.0.1:8080/videos.html";

    @After
    public void tearDown() {
        NamespaceRegistry.namespaceMap.clear();
    }

    /** The page in the SDK's web screen calls VideoBrowser.showVideoBrowser; returns the screen. */
    private FusionWebActivity pageCalls(String args) {
        // the name the fusion components are registered under (app.fusion.SdkInitializer)
        ModuleManager.register("VideoBrowser", VideoBrowser.class);
        FusionWebActivity page = Robolectric.buildActivity(FusionWebActivity.class,
                new Intent().putExtra("url", PAGE)).setup().get();
        android.webkit.WebView webView = page.getWebView();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "fusion://invokeNative?origin=" + Uri.encode(PAGE) + "&module=VideoBrowser&method=showVideoBrowser&args="
                        + Uri.encode(args) + "&callbackId=3");
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void pageOpensThePlayerOnItsVideo() {
        FusionWebActivity page = pageCalls("{\"videoUrl\":\"http://127.0.0.1:8080/clip.mp4\",\"title\":\"保养视频\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();

        assertEquals("保养视频", ((TextView) player.findViewById(R.id.title)).getText().toString());
        FullScreenVideoView video = player.findViewById(R.id.videoview);
        assertEquals("http://127.0.0.1:8080/clip.mp4", shadowOf(video).getVideoPath());
        TextView loading = player.findViewById(R.id.loading_tv);
        assertEquals(player.getString(R.string.video_player_loading), loading.getText().toString());

        // once the player is ready the loading text goes and playback starts
        shadowOf(video).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(video.isPlaying());
    }

    @Test
    public void noVideoUrlOpensNothing() {
        FusionWebActivity page = pageCalls("{\"title\":\"保养视频\"}");

        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
