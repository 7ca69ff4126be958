/*
 * A pull-to-refresh header that shows one image with a frame-animation background and maps the
 * enclosing layout's pull and release progress onto four states. onPullProgress chooses NORMAL or
 * READY from the pull fraction, onReleaseProgress chooses LOADING, COMPLETE or NORMAL, and both go
 * through setState. Only entering LOADING or COMPLETE posts anything: a runnable holding this
 * header goes to the main thread and uses the static accessors to reach the drawable and image.
 * initView runs in every constructor and must come first, since it creates both fields.
 */
package com.didichuxing.cube.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didichuxing.cube.widget.R;

import app.util.MainThreadPoster;
import ui.refresh.anim.PullProgressListener;
import ui.refresh.anim.WhiteAnimResetter;
import ui.refresh.anim.WhiteAnimStarter;

public class ClassicRefreshHeaderViewWhite extends LinearLayout implements PullProgressListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_COMPLETE = 3;
    public static final String TAG = "ClassicRefreshLayout";

    /**
     * Current state, one of the STATE_ constants; setState compares against it to drop repeated
     * transitions.
     */
    public int state;

    public ImageView circleImage;

    public ClassicRefreshHeaderViewWhite(Context context) {
        super(context);
        state = STATE_NORMAL;

        initView(context);
    }

    public ClassicRefreshHeaderViewWhite(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;

        initView(context);
    }

    public ClassicRefreshHeaderViewWhite(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = STATE_NORMAL;

        initView(context);
    }

    // Accessors used by the animation runnables posted to the main thread
    public static AnimationDrawable getAnimationDrawable(ClassicRefreshHeaderViewWhite header) {
        return header.animationDrawable;
    }

    public static ImageView getCircleImage(ClassicRefreshHeaderViewWhite header) {
        return header.circleImage;
    }

    /**
     * Stores the drawable and returns the same reference, so assignment and use fit in one
     * expression.
     */
    public static AnimationDrawable setAnimationDrawable(ClassicRefreshHeaderViewWhite header, AnimationDrawable drawable) {
        header.animationDrawable = drawable;
        return drawable;
    }

    public void setState(int newState) {
        // Progress arrives once per frame, so this check keeps the post to one per entry into
        // LOADING or COMPLETE.
        if (newState == state) {
            return;
        }

        switch (newState) {
            case STATE_READY:
            case STATE_NORMAL:
                break;
            case STATE_LOADING:
                MainThreadPoster.post(new WhiteAnimStarter(this));
                break;
            case STATE_COMPLETE:
                MainThreadPoster.post(new WhiteAnimResetter(this));
                break;
            default:
        }

        state = newState;
    }

    @Override
    public void onPullProgress(float progress, boolean loading) {
        // During a refresh, pulling leaves the state at LOADING.
        if (loading) {
            return;
        }

        // The fraction is pull distance over header height: 0.6 gives NORMAL, and 1.0 or more
        // gives READY.
        if (progress < 1) {
            setState(STATE_NORMAL);
        } else {
            setState(STATE_READY);
        }
    }

    @Override
    public void onReleaseProgress(float progress, boolean loading) {
        if (loading) {
            setState(STATE_LOADING);
        } else {
            // Only the settle frame that lands exactly on 0 counts as complete; earlier frames,
            // e.g. 0.4, give NORMAL.
            if (progress == 0) {
                setState(STATE_COMPLETE);
            } else {
                setState(STATE_NORMAL);
            }
        }
    }

    /** anim */
    public AnimationDrawable animationDrawable;

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.classic_refresh_header2, this, true);

        circleImage = (ImageView) findViewById(R.id.circle);
        // The cast below throws ClassCastException unless this background is an AnimationDrawable.
        circleImage.setBackgroundResource(R.drawable.refresh_white_anim);
        animationDrawable = (AnimationDrawable) circleImage.getBackground();
    }
}
