/*
 * RelativeLayout that paints a rounded, filled background with an optional drop shadow and clips
 * its children to the same rounded rectangle. Attributes are read once in the constructor. On each
 * side chosen in shadowSide, the padding reserves shadowBlur plus the absolute offset.
 * onSizeChanged then insets bounds by the same amounts. dispatchDraw draws the shadowed shape
 * first and then the clipped children, so it relies on bounds being set by a size change before
 * drawing.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;

/**
 * Shadow implementation for RelativeLayout.
 */
public class ShadowRelativeLayout extends RelativeLayout {
    /**
     * Bit flags for the shadow side, which can be combined with OR; for example SIDE_TOP |
     * SIDE_BOTTOM is 3.
     */
    public static final int SIDE_TOP    = 1;
    public static final int SIDE_BOTTOM = 1 << 1;
    public static final int SIDE_LEFT   = 1 << 2;
    public static final int SIDE_RIGHT  = 1 << 3;
    public static final int SIDE_ALL    = SIDE_TOP | SIDE_BOTTOM | SIDE_LEFT | SIDE_RIGHT;

    public int backgroundColor;
    public float shadowDx, shadowDy;
    public float shadowRadius, shadowBlur;
    public int shadowColor;
    public int shadowSide;

    public Paint paint;
    public RectF bounds;
    public Path path = new Path();

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        this.updatePadding();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
        shadowDx = a.getDimension(R.styleable.ShadowLinearLayout_shadow_dx, 0f);
        shadowDy = a.getDimension(R.styleable.ShadowLinearLayout_shadow_dy, 0f);
        shadowRadius = a.getDimension(R.styleable.ShadowLinearLayout_shadow_radius, 0f);
        shadowBlur = a.getDimension(R.styleable.ShadowLinearLayout_shadow_blur, 0f);
        shadowColor = a.getColor(R.styleable.ShadowLinearLayout_shadow_color, 0xFFFFFFFF);
        // With no side attribute every side gets shadow space.
        shadowSide = a.getInt(R.styleable.ShadowLinearLayout_shadow_side, SIDE_ALL);

        backgroundColor = a.getColor(R.styleable.ShadowLinearLayout_bg_color, 0xFFFFFFFF);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        a.recycle();
    }

    private boolean hasSide(int side) {
        // True only when every bit of side is set in shadowSide.
        return (shadowSide & side) == side;
    }

    private void updatePadding() {
        // A blur of 8 and dx of -4 reserve 12 px on each of the left and right sides, because the
        // absolute offset is used.
        int left = hasSide(SIDE_LEFT) ? (int) (shadowBlur + Math.abs(shadowDx)) : 0;
        int right = hasSide(SIDE_RIGHT) ? (int) (shadowBlur + Math.abs(shadowDx)) : 0;
        int top = hasSide(SIDE_TOP) ? (int) (shadowBlur + Math.abs(shadowDy)) : 0;
        int bottom = hasSide(SIDE_BOTTOM) ? (int) (shadowBlur + Math.abs(shadowDy)) : 0;

        this.setPadding(left, top, right, bottom);
    }

    private void drawShadow(Canvas canvas) {
        // A transparent shadow color skips setShadowLayer, so only the plain fill is drawn.
        if (shadowColor != Color.TRANSPARENT) {
            paint.setShadowLayer(shadowBlur, shadowDx, shadowDy, shadowColor);
        }
        // The fill color is backgroundColor, taken from the bg_color attribute and defaulting to
        // opaque white.
        canvas.drawRoundRect(bounds, shadowRadius, shadowRadius, paint);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        drawShadow(canvas);
        canvas.save();
        // Reset so the path does not gather a new rectangle on every frame.
        path.reset();
        path.addRoundRect(bounds, shadowRadius, shadowRadius, Path.Direction.CCW);
        // The clip is applied after the shadow is drawn, so the shadow stays outside it while the
        // children are cut to the rounded shape.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        // Restore removes the clip again once the children are drawn.
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = hasSide(SIDE_LEFT) ? shadowBlur + Math.abs(shadowDx) : 0;
        float top = hasSide(SIDE_TOP) ? shadowBlur + Math.abs(shadowDy) : 0;
        // Width 200, blur 8 and dx 4 give right = 188; a side without shadow keeps the full edge.
        float right = hasSide(SIDE_RIGHT) ? getMeasuredWidth() - shadowBlur - Math.abs(shadowDx) : getMeasuredWidth();
        float bottom = hasSide(SIDE_BOTTOM) ? getMeasuredHeight() - shadowBlur - Math.abs(shadowDy) : getMeasuredHeight();

        bounds = new RectF(left, top, right, bottom);
    }
}
