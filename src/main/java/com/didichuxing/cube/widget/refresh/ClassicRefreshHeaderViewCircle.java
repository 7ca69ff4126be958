/*
 * A pull-to-refresh header that spins one image with a property animator while a refresh runs.
 * Pull progress picks NORMAL below a fraction of 1 and READY at or above it, unless loading.
 * Release progress picks LOADING while loading, COMPLETE when the header has scrolled back to
 * exactly 0, and NORMAL otherwise. setState starts the rotation on entering LOADING and ends it on
 * entering COMPLETE. initView must run first, since the animator targets circleImage.
 */
package com.didichuxing.cube.widget.refresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didichuxing.cube.widget.R;

import ui.refresh.anim.PullProgressListener;

public class ClassicRefreshHeaderViewCircle extends LinearLayout implements PullProgressListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_COMPLETE = 3;
    public static final String TAG = "ClassicRefreshLayout";

    public int state;

    public ImageView circleImage;

    public ClassicRefreshHeaderViewCircle(Context context) {
        super(context);
        state = STATE_NORMAL;

        initView(context);
    }

    public ClassicRefreshHeaderViewCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;

        initView(context);
    }

    public ClassicRefreshHeaderViewCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = STATE_NORMAL;

        initView(context);
    }

    public void setState(int newState) {
        // Drops repeated transitions, so start() and end() run once per entry rather than on every
        // progress frame.
        if (newState == state) {
            return;
        }

        switch (newState) {
            case STATE_READY:
            case STATE_NORMAL:
                break;
            case STATE_LOADING:
                rotationAnimator.start();
                break;
            case STATE_COMPLETE:
                rotationAnimator.end();
                break;
            default:
        }

        state = newState;
    }

    @Override
    public void onPullProgress(float progress, boolean loading) {
        if (loading) {
            // While loading, pulling leaves the state at LOADING.
            return;
        }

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
            // Exact zero is reached only on the last settle frame; earlier frames, e.g. 0.3, fall
            // to NORMAL.
            if (progress == 0) {
                setState(STATE_COMPLETE);
            } else {
                setState(STATE_NORMAL);
            }
        }
    }

    /** anim */
    public ObjectAnimator rotationAnimator;

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.classic_refresh_header1, this, true);

        circleImage = (ImageView) findViewById(R.id.circle);
        // Animates the image's rotation property from 0 to 360 degrees.
        rotationAnimator = ObjectAnimator.ofFloat(circleImage, "rotation", 0f, 360f);
        rotationAnimator.setDuration(1000);
        // One turn per second, restarting from 0 and repeating without limit until end() is called
        // on COMPLETE.
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }
}
