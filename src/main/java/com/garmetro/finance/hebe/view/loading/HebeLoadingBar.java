/*
 * Indeterminate circular progress bar whose spinner drawable is built from styled attributes at
 * construction. The constructor reads stroke width, speeds, sweep angles and colors, passes them
 * to a DefaultDelayedInitRunnable builder and installs the result as the indeterminate drawable.
 * The public start, stop, listener and success methods each look up that drawable again and
 * forward to it, and they do nothing when the installed drawable is of another type.
 */
package com.garmetro.finance.hebe.view.loading;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garmetro.finance.hebe.R;

import app.pay.hebe.core.view.loading.DefaultDelayedInitRunnable;

public class HebeLoadingBar extends ProgressBar {
    public Drawable progressDrawable;

    public HebeLoadingBar(Context context) {
        this(context, null);
    }

    public HebeLoadingBar(Context context, AttributeSet attrs) {
        // The two-argument form supplies hebe_cpbStyle as the default style attribute, so a theme
        // can set the bar's look.
        this(context, attrs, R.attr.hebe_cpbStyle);
    }

    public HebeLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout preview gets a default drawable and skips attribute reading, which leaves
        // progressDrawable null.
        if (isInEditMode()) {
            setIndeterminateDrawable(new DefaultDelayedInitRunnable.Builder(context, true).build());
            return;
        }

        final Resources res = context.getResources();

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HebeCircularProgressBar, defStyleAttr, 0);

        final int color = getStrokeColor(a);
        final float strokeWidth = a.getDimension(
                R.styleable.HebeCircularProgressBar_hebe_cpb_stroke_width,
                res.getDimension(R.dimen.hebe_loading_default_stroke_width));
        final float sweepSpeed = a.getFloat(R.styleable.HebeCircularProgressBar_hebe_cpb_sweep_speed, 1f);
        final float rotationSpeed = a.getFloat(
                R.styleable.HebeCircularProgressBar_hebe_cpb_rotation_speed, 1f);
        // A value of 0 means no color array was given.
        final int colorsId = a.getResourceId(R.styleable.HebeCircularProgressBar_hebe_cpb_colors, 0);
        final int bgColor = getBgColor(a);
        // When the attributes are absent, the sweep angles default to 0 and 300 and both speeds
        // default to 1.
        final int minSweepAngle = a
                .getInteger(R.styleable.HebeCircularProgressBar_hebe_cpb_min_sweep_angle, 0);
        final int maxSweepAngle = a
                .getInteger(R.styleable.HebeCircularProgressBar_hebe_cpb_max_sweep_angle, 300);
        // recycle must come after the last read from a, so any new attribute read has to be added
        // above this line.
        a.recycle();

        int[] colors = null;
        if (colorsId != 0) {
            colors = res.getIntArray(colorsId);
        }

        final DefaultDelayedInitRunnable.Builder builder = new DefaultDelayedInitRunnable.Builder(context)
                .setSweepSpeed(sweepSpeed).setRotationSpeed(rotationSpeed)
                .setStrokeWidth(strokeWidth)
                .setMinSweepAngle(minSweepAngle).setMaxSweepAngle(maxSweepAngle)
                .setBackgroundColor(bgColor);

        // A non-empty color array wins over the single stroke color; an array resource with no
        // entries falls back to that color.
        if (colors != null && colors.length > 0) {
            builder.setColors(colors);
        } else {
            builder.setColor(color);
        }

        progressDrawable = builder.build();
        setIndeterminateDrawable(progressDrawable);
        // Without this the bar would not draw the indeterminate drawable.
        setIndeterminate(true);
    }

    public int getBgColor(TypedArray typedArray) {
        return typedArray.getColor(R.styleable.HebeCircularProgressBar_hebe_cpb_bgcolor, getContext().getResources().getColor(R.color.hebe_color_FC9153));
    }

    public int getStrokeColor(TypedArray typedArray) {
        return typedArray.getColor(R.styleable.HebeCircularProgressBar_hebe_cpb_color, getContext().getResources().getColor(R.color.hebe_color_FC9153));
    }

    /**
     * Returns null when the current indeterminate drawable is not a DefaultDelayedInitRunnable,
     * for example after another drawable was set, and that turns the forwarding methods below into
     * no-ops.
     */
    private DefaultDelayedInitRunnable getCircularDrawable() {
        Drawable drawable = getIndeterminateDrawable();
        if (drawable != null && drawable instanceof DefaultDelayedInitRunnable) {
            return (DefaultDelayedInitRunnable) drawable;
        }

        return null;
    }

    public void setAnimationListener(DefaultDelayedInitRunnable.AnimationListener listener) {
        if (getCircularDrawable() != null) {
            getCircularDrawable().setAnimationListener(listener);
        }
    }

    /**
     * 显示成功的icon
     */
    public void showSuccess() {
        // The bitmap is decoded on each call before the drawable check, so it is decoded even when
        // nothing will show it.
        Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hebe_success_icon);
        if (getCircularDrawable() != null) {
            getCircularDrawable().showSuccess(icon);
        }
    }

    public void start() {
        if (getCircularDrawable() != null) {
            getCircularDrawable().start();
        }
    }

    public void stop() {
        if (getCircularDrawable() != null) {
            getCircularDrawable().stop();
        }
    }
}
