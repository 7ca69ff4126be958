/*
 * Video player widget: a black FrameLayout that inflates a FullScreenVideoView with top and bottom
 * control bars, a play button, a title, time labels, a seek bar and loading text. Clicks on the
 * play, back and scale buttons arrive in onClick. Touches, seek-bar changes, errors, preparation,
 * completion and control hiding go to helper classes built with this view, which reach its state
 * through the static accessors at the end. After construction, playVideo starts playback, and
 * setVideoListener supplies a PlayerListener for back and full-screen requests.
 */
package com.garvilix.fusion.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvilix.fusion.R;

import app.video.player.ControllerHideListener;
import app.video.player.ControllerHideRunnable;
import app.video.player.PlayButtonHideListener;
import app.video.player.TitleHideListener;
import ui.text.filter.DensityUtils;
import app.video.player.VideoCompletionListener;
import app.video.player.VideoErrorListener;
import app.video.player.VideoPreparedListener;
import app.video.player.VideoProgressHandler;
import app.video.player.VideoSeekBarListener;
import app.video.player.VideoTouchListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * @Title: VideoView
 */
public class VideoView  extends FrameLayout implements View.OnClickListener {
    /**
     * Hide delay in milliseconds; toggleControls posts the hide task with the literal 5000, the
     * same value.
     */
    public static final int controlsHideDelay = 5000;
    public Context context;
    public FullScreenVideoView videoView;
    public TextView playTimeText;
    public TextView totalTimeText;
    public ImageView playButton;
    public TextView titleText;
    public SeekBar seekBar;
    public View topLayout;
    public View backButton;
    public View bottomLayout;
    public TextView loadingText;
    /**
     * Refreshed by onConfigurationChanged; seekForward and seekBackward divide a touch offset by
     * screenWidth.
     */
    public float screenHeight;
    public float screenWidth;
    public float touchStartX;
    public float touchStartY;
    public int maxVolume;
    public int currentVolume;
    public int seekStartPosition;
    public int brightnessStartLevel;
    public AudioManager audioManager;
    public int paddingDp;
    public PlayerListener listener;
    public ImageView scaleButton;
    /**
     * Within this class only updateFullScreenIcon writes it, from the current orientation;
     * toggleFullScreen requests its opposite without changing it.
     */
    public boolean fullScreen = false;
    /**
     * Numeric state: starts at 1 and playVideo sets 2. onClick resumes on 4 and toggles play/pause
     * only on 3; other values arrive through setPlayerState.
     */
    public int playerState = 1;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new VideoSeekBarListener(this);

    /**
     * Handler built around this view; toggleControls schedules hideControlsTask on it, and
     * removeHideCallbacks clears everything it holds.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new VideoProgressHandler(this);

    public Runnable hideControlsTask = new ControllerHideRunnable(this);

    /**
     * This class never changes it itself; helpers read and write it through isControlsShown and
     * setControlsShown.
     */
    public boolean controlsShown = true;

    public View.OnTouchListener touchListener = new VideoTouchListener(this);

    /**
     * Works only after construction, since titleText is found in initViews.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //根据屏幕方向重新设置分辨率
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = DensityUtils.getScreenWidth(context);
            screenWidth = DensityUtils.getScreenHeight(context);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = DensityUtils.getScreenWidth(context);
            screenHeight = DensityUtils.getScreenHeight(context);
        }
        super.onConfigurationChanged(newConfig);
    }

    public VideoView(Context context, String source) {
        // Delegates to the three-argument constructor with no attributes and default style 0.
        this(context, null, 0);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Runs in the constructor, so every child view field is set before any public method can
        // be called.
        initViews();
    }

    public void initViews() {
        this.setBackgroundColor(Color.BLACK);
        // Attaching to this (true) puts the layout's views under this FrameLayout, so the
        // findViewById calls below find them; they must follow this inflate.
        LayoutInflater.from(context).inflate(R.layout.cf_component_video_player, this, true);
        videoView = (FullScreenVideoView) this.findViewById(R.id.videoview);
        playTimeText = (TextView) this.findViewById(R.id.play_time);
        totalTimeText = (TextView) this.findViewById(R.id.total_time);
        playButton = (ImageView) this.findViewById(R.id.play_btn);
        titleText = (TextView) this.findViewById(R.id.title);
        seekBar = (SeekBar) this.findViewById(R.id.seekbar);
        topLayout = this.findViewById(R.id.top_layout);
        backButton = this.findViewById(R.id.back_btn);
        loadingText = (TextView) this.findViewById(R.id.loading_tv);
        backButton.setOnClickListener(this);

        bottomLayout = this.findViewById(R.id.bottom_layout);
        // The click listener goes on the scale button before scaleButton is assigned a few lines
        // down; both refer to the same view.
        this.findViewById(R.id.scale_button).setOnClickListener(this);
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = DensityUtils.getScreenHeight(context);
        // Pixel value DensityUtils.dipToPx returns for 18.0, passed on to helpers through
        // getPaddingDp.
        paddingDp = DensityUtils.dipToPx(context, 18.0F);
        playButton.setOnClickListener(this);
        scaleButton = (ImageView) this.findViewById(R.id.scale_button);
        View rootView = this.findViewById(R.id.video_layer);

        // Gestures are caught on the video_layer child, not on this FrameLayout, and go to
        // VideoTouchListener.
        rootView.setOnTouchListener(touchListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Only the error listener is set here; playVideo attaches the prepared and completion
        // listeners.
        videoView.setOnErrorListener(new VideoErrorListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_btn) { // 播放控制
            // State 4 resumes and shows the loading text; since 4 is not 3, the check below then
            // returns without touching the icon.
            if (playerState == 4) {
                videoView.resume();
                loadingText.setText(R.string.video_player_loading);
            }
            // Any state but 3 ignores the tap, e.g. state 2 right after playVideo until another
            // state is set.
            if (playerState != 3) {
                return;
            }
            // Pausing shows the play icon and starting shows the pause icon, so the icon names
            // what the next tap does.
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.video_player_play_button);
            } else {
                videoView.start();
                playButton.setImageResource(R.drawable.video_player_pause_button);
            }
        } else if (id == R.id.back_btn) {
            // Back taps do nothing until setVideoListener has supplied a listener.
            if (listener != null) {
                listener.onBackClicked();
            }
        } else if (id == R.id.scale_button) {
            toggleFullScreen();
        }
    }

    /**
     * Callbacks to the host: the full-screen call carries the requested state, while the back call
     * carries nothing.
     */
    public interface PlayerListener {
        void onFullScreenChanged(boolean isFullScreen);

        void onBackClicked();
    }

    /**
     * Only asks the listener for the opposite of fullScreen; the view changes nothing itself.
     */
    private void toggleFullScreen() {
        if (listener != null) {
            listener.onFullScreenChanged(!fullScreen);
        }
    }

    private void toggleControls() {
        // topLayout's visibility alone decides whether all three controls are shown or hidden.
        if (topLayout.getVisibility() == View.VISIBLE) {
            topLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_top);
            // The listener classes get the animation callbacks; nothing in this method sets the
            // bars or the button invisible.
            animation.setAnimationListener(new ControllerHideListener(this));
            topLayout.startAnimation(animation);
            bottomLayout.clearAnimation();
            Animation bottomAni = AnimationUtils.loadAnimation(context, R.anim.option_leave_from_bottom);
            bottomAni.setAnimationListener(new TitleHideListener(this));
            bottomLayout.startAnimation(bottomAni);
            Animation playButtonAn = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_out);
            playButton.clearAnimation();
            playButtonAn.setAnimationListener(new PlayButtonHideListener(this));
            playButton.startAnimation(playButtonAn);
        } else {
            // Each view is made visible before its entry animation starts, so the animation can be
            // seen.
            topLayout.setVisibility(View.VISIBLE);
            topLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.option_entry_from_top);
            topLayout.startAnimation(animation);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.clearAnimation();
            Animation bottomAni = AnimationUtils.loadAnimation(context, R.anim.option_entry_from_bottom);
            bottomLayout.startAnimation(bottomAni);
            // Dropping the pending hide task first keeps just one scheduled, so the controls hide
            // 5000 ms after the latest show.
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
            Animation playButtonAn = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_in);
            playButton.clearAnimation();
            playButton.setVisibility(View.VISIBLE);
            playButton.startAnimation(playButtonAn);
        }
    }

    public void updateFullScreenIcon() {
        // fullScreen is true exactly in landscape; landscape shows the quit icon, any other
        // orientation the enter icon.
        fullScreen = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
        if (!fullScreen) {
            scaleButton.setImageResource(R.drawable.video_player_fullscreen_button);
        } else {
            scaleButton.setImageResource(R.drawable.video_player_quit_fullscreen_button);
        }
    }

    private void seekBackward(float touchOffset) {
        // Steps back by the swiped fraction of screen width times the duration: an offset of 108
        // on width 1080 with a 60000 ms video moves back 6000 ms.
        int _progress = videoView.getCurrentPosition() - (int) (touchOffset / screenWidth * videoView.getDuration());
        videoView.seekTo(_progress);
        // Progress is written as a whole percentage of the duration, e.g. 16000 of 60000 gives 26.
        seekBar.setProgress(_progress * 100 / videoView.getDuration());
        playTimeText.setText(formatTime(_progress));
    }

    private void seekForward(float touchOffset) {
        // Same scaling as seekBackward, added instead: at 10000 ms, an offset of 108 on width 1080
        // and duration 60000 reach 16000 ms.
        int _progress = videoView.getCurrentPosition() + (int) (touchOffset / screenWidth * videoView.getDuration());
        videoView.seekTo(_progress);
        seekBar.setProgress(_progress * 100 / videoView.getDuration());
        playTimeText.setText(formatTime(_progress));
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // UTC keeps the local zone offset out of the result; 75000 ms formats as 01:15, and no
        // hour field is printed.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

    public void playVideo(String play_url) {
        this.loadingText.setText(R.string.video_player_loading);
        videoView.setVideoPath(play_url);
        videoView.requestFocus();
        // State 2 is set before the prepared listener is attached, and the pause icon is shown up
        // front.
        playerState = 2;
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        playButton.setImageResource(R.drawable.video_player_pause_button);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    public void setVideoListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void removeHideCallbacks() {
        // Passing null removes every callback and message on the handler, not just
        // hideControlsTask.
        handler.removeCallbacksAndMessages(null);
    }

    // Static accessors that the player's listeners (app.video.player) reach this view's state by
    public static FullScreenVideoView getVideoView(VideoView v) { return v.videoView; }
    public static TextView getPlayTimeText(VideoView v) { return v.playTimeText; }
    public static TextView getTotalTimeText(VideoView v) { return v.totalTimeText; }
    public static TextView getLoadingText(VideoView v) { return v.loadingText; }
    public static ImageView getPlayButton(VideoView v) { return v.playButton; }
    public static SeekBar getSeekBar(VideoView v) { return v.seekBar; }
    public static View getTopLayout(VideoView v) { return v.topLayout; }
    public static View getBottomLayout(VideoView v) { return v.bottomLayout; }
    public static Handler getHandler(VideoView v) { return v.handler; }
    public static Runnable getHideControlsTask(VideoView v) { return v.hideControlsTask; }
    public static int getPaddingDp(VideoView v) { return v.paddingDp; }
    public static float getScreenWidth(VideoView v) { return v.screenWidth; }
    public static int getCurrentVolume(VideoView v) { return v.currentVolume; }
    public static float getTouchStartX(VideoView v) { return v.touchStartX; }
    public static void setTouchStartX(VideoView v, float x) { v.touchStartX = x; }
    public static float getTouchStartY(VideoView v) { return v.touchStartY; }
    public static void setTouchStartY(VideoView v, float y) { v.touchStartY = y; }
    public static int getSeekStartPosition(VideoView v) { return v.seekStartPosition; }
    public static void setSeekStartPosition(VideoView v, int position) { v.seekStartPosition = position; }
    public static int getBrightnessStartLevel(VideoView v) { return v.brightnessStartLevel; }
    public static void setBrightnessStartLevel(VideoView v, int level) { v.brightnessStartLevel = level; }
    public static boolean isControlsShown(VideoView v) { return v.controlsShown; }
    public static void setControlsShown(VideoView v, boolean shown) { v.controlsShown = shown; }
    /**
     * Lets helpers set the state that onClick checks.
     */
    public static void setPlayerState(VideoView v, int state) { v.playerState = state; }
    /**
     * Exposes the private toggleControls to classes outside this one.
     */
    public static void invokeToggleControls(VideoView v) { v.toggleControls(); }
    /**
     * The int position widens to long for formatTime.
     */
    public static String formatPosition(VideoView v, int position) { return v.formatTime(position); }
}
