/*
 * A pull-to-refresh header with an arrow, a title and a progress bar that runs three states. Pull
 * progress below 1 gives NORMAL and at or above 1 gives READY, unless loading. Release gives
 * LOADING while loading and NORMAL otherwise, with no complete state. setState updates the text
 * and visibility, and animates the arrow: it flips up on READY and flips back when going from
 * READY to NORMAL. Its result depends on the previous state, which is why state is written only
 * after the switch.
 */
package com.didichuxing.cube.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didichuxing.cube.widget.R;

import ui.refresh.anim.PullProgressListener;

public class ClassicRefreshHeaderViewStandard extends LinearLayout implements PullProgressListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final String TAG = "ClassicRefreshLayout";

    /**
     * Previous state until setState finishes; the NORMAL case reads it to decide how the arrow
     * returns.
     */
    public int state;

    public ImageView arrowImage;
    public TextView titleView;
    public ProgressBar progressBar;

    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;
    /**
     * Milliseconds for each half-turn of the arrow.
     */
    public final int rotateDuration = 180;


    public ClassicRefreshHeaderViewStandard(Context context) {
        super(context);
        state = STATE_NORMAL;

        initView(context);
    }

    public ClassicRefreshHeaderViewStandard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;

        initView(context);
    }

    public ClassicRefreshHeaderViewStandard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = STATE_NORMAL;

        initView(context);
    }

    public void setState(int newState) {
        // Drops repeated transitions, so the arrow animation is not restarted on every progress
        // frame.
        if (newState == state) {
            return;
        }

        switch (newState) {
            case STATE_NORMAL:
                titleView.setText(R.string.classic_refresh_header_normal);
                progressBar.setVisibility(INVISIBLE);
                arrowImage.setVisibility(VISIBLE);
                // Only a return from READY animates the arrow back down; coming from LOADING it
                // just drops any animation and shows unrotated.
                if (state == STATE_READY) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                if (state == STATE_LOADING) {
                    arrowImage.clearAnimation();
                }
                break;
            case STATE_READY:
                titleView.setText(R.string.classic_refresh_header_ready);
                progressBar.setVisibility(INVISIBLE);
                arrowImage.setVisibility(VISIBLE);
                // Clears any leftover fill-after rotation before starting the upward turn.
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUpAnimation);
                break;
            case STATE_LOADING:
                titleView.setText(R.string.classic_refresh_header_loading);
                progressBar.setVisibility(VISIBLE);
                // While loading, the spinner replaces the arrow.
                arrowImage.setVisibility(INVISIBLE);
                arrowImage.clearAnimation();
            default:
        }

        state = newState;
    }

    @Override
    public void onPullProgress(float progress, boolean loading) {
        if (loading) {
            // Pulling during a refresh leaves the state at LOADING.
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
            // Every release that is not loading, including the end of a refresh, returns to
            // NORMAL.
            setState(STATE_NORMAL);
        }
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.classic_refresh_header, this, true);

        arrowImage = (ImageView) findViewById(R.id.arrow);
        titleView = (TextView) findViewById(R.id.title0);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // The arrow turns about its own centre (0.5, 0.5).
        rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnimation.setDuration(rotateDuration);
        // Fill-after keeps the arrow at -180 once the turn ends, so it stays flipped for as long
        // as the state is READY.
        rotateUpAnimation.setFillAfter(true);
        // Starts at -180, where rotateUpAnimation left the arrow, and turns back to 0.
        rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }
}
