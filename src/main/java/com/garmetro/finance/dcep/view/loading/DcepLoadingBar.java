/*
 * Circular indeterminate progress bar whose drawable is a LoadingDrawable configured from XML
 * attributes. The three-argument constructor reads the color, stroke width, sweep and rotation
 * speeds, sweep angle limits, an optional color array and a background color from the styled
 * attributes. It then builds the drawable and installs it as the indeterminate drawable. The
 * public start, stop, finish-callback and success-icon methods look that drawable up again and
 * forward to it, and do nothing when the indeterminate drawable is not a LoadingDrawable.
 */
package com.garmetro.finance.dcep.view.loading;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garmetro.finance.dcep.R;

import app.valdavel.loading.LoadingDrawable;

/**
 * Customized Circular Progress Bar
 */
public class DcepLoadingBar extends ProgressBar {
    /**
     * Holds the drawable built in the constructor; it stays null when the view is created in edit
     * mode, where a separately built drawable is installed instead.
     */
    public Drawable loadingDrawable;

    public DcepLoadingBar(Context context) {
        this(context, null);
    }

    public DcepLoadingBar(Context context, AttributeSet attrs) {
        // Passes R.attr.cpbStyle as the default style attribute so a theme can supply defaults;
        // the one-argument constructor also arrives here, with null attrs.
        this(context, attrs, R.attr.cpbStyle);
    }

    public DcepLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Edit mode is the layout editor preview; it gets a drawable from the builder's
        // two-argument constructor and skips all attribute reading.
        if (isInEditMode()) {
            setIndeterminateDrawable(new LoadingDrawable.Builder(context, true).build());
        } else {
            Resources res = context.getResources();
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.DcepCircularProgressBar,
                    defStyleAttr,
                    0);
            final int color = readColor(a);
            final float strokeWidth = a.getDimension(
                    R.styleable.DcepCircularProgressBar_cpb_stroke_width,
                    res.getDimension(R.dimen.dcep_loading_default_stroke_width));
            final float sweepSpeed = a.getFloat(
                    R.styleable.DcepCircularProgressBar_cpb_sweep_speed,
                    1f);
            final float rotationSpeed = a.getFloat(
                    R.styleable.DcepCircularProgressBar_cpb_rotation_speed,
                    1f);
            final int colorsId = a.getResourceId(
                    R.styleable.DcepCircularProgressBar_cpb_colors,
                    0);
            final int bgColor = readBgColor(a);
            final int minSweepAngle = a.getInteger(
                    R.styleable.DcepCircularProgressBar_cpb_min_sweep_angle,
                    0);
            final int maxSweepAngle = a.getInteger(
                    R.styleable.DcepCircularProgressBar_cpb_max_sweep_angle,
                    300);
            // The TypedArray is recycled once every attribute has been read and must not be used
            // after this, which is why the color array is resolved afterwards from its saved
            // resource id.
            a.recycle();
            int[] colors = null;
            // A resource id of 0 means the colors attribute was not set, so colors stays null.
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            LoadingDrawable.Builder builder = new LoadingDrawable.Builder(context)
                    .sweepSpeed(sweepSpeed)
                    .rotationSpeed(rotationSpeed)
                    .strokeWidth(strokeWidth)
                    .minSweepAngle(minSweepAngle)
                    .maxSweepAngle(maxSweepAngle)
                    .backgroundColor(bgColor);

            // A non-empty color array takes precedence; with no array, or an empty one, the single
            // color from readColor is used.
            if (colors != null && colors.length > 0) {
                builder.colors(colors);
            } else {
                builder.color(color);
            }
            loadingDrawable = builder.build();

            setIndeterminateDrawable(loadingDrawable);

            setIndeterminate(true);
        }
    }

    /**
     * 读取circle颜色 如果未设置默认dcep_color_FC9153
     */
    public int readColor(TypedArray a) {
        return a.getColor(R.styleable.DcepCircularProgressBar_cpb_color,
                getContext().getResources().getColor(R.color.dcep_color_FC9153));
    }

    /**
     * 读取背景颜色 如果未设置默认dcep_color_FC9153
     */
    public int readBgColor(TypedArray a) {
        return a.getColor(R.styleable.DcepCircularProgressBar_cpb_bgcolor,
                getContext().getResources().getColor(R.color.dcep_color_FC9153));
    }

    /**
     * Returns null when the indeterminate drawable has been replaced by some other Drawable type,
     * which turns each forwarding method below into a no-op.
     */
    private LoadingDrawable getLoadingDrawable() {
        Drawable d = getIndeterminateDrawable();
        if (d != null && d instanceof LoadingDrawable) {
            return (LoadingDrawable) d;
        }
        return null;
    }

    public void setFinishCallback(LoadingDrawable.FinishCallback callback) {
        if (getLoadingDrawable() != null) {
            getLoadingDrawable().setFinishCallback(callback);
        }
    }

    public void startLoading() {
        if (getLoadingDrawable() != null) {
            getLoadingDrawable().startLoading();
        }
    }

    public void stopLoading() {
        if (getLoadingDrawable() != null) {
            getLoadingDrawable().stopLoading();
        }
    }

    public void showSuccessIcon() {
        Bitmap mShowSuccess = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.dcep_success_icon);
        if (getLoadingDrawable() != null) {
            getLoadingDrawable().showSuccess(mShowSuccess);
        }
    }
}
