/*
 * LinearLayout with the same rounded clipping as RoundFrameLayout: a rounded-rect mask layer, then
 * the children composited into it with SRC_IN. It reads its radius the same way, from the dp
 * default, the attribute or setRadius.
 */
package com.garmetro.garvilix.caruse.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garmetro.garvilix.R;

public class RoundLinearLayout extends LinearLayout {

    public float radius;
    /**
     * In dp, and updateRadius converts it to px.
     */
    public float defaultRadius = 8f;
    public Paint clipPaint, maskPaint;
    public RectF bounds;

    public void updateRadius() {
        final Resources res = getResources();

        // 将圆角大小由 dp 转换为 px
        radius = defaultRadius * res.getDisplayMetrics().density;
    }

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Needed so the overridden draw() is used even when the layout has no background.
        setWillNotDraw(false);
        updateRadius();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
            // An attribute value, already in px, replaces the default radius.
            radius = ta.getDimension(0, radius);
            ta.recycle();
        }
        init();
    }

    private void init() {
        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {

        // The bottom layer, which receives the rounded-rect mask.
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(bounds, radius, radius, clipPaint);

        // Children drawn by super.draw land in this layer, and SRC_IN keeps them only where the
        // mask is opaque.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Must run before draw, because a zero-size bounds gives an empty mask.
        bounds.set(0, 0, w, h);
    }

    /**
     * Example: 8 at density 2 gives 16.5 px.
     */
    public void setRadius(int radius) {
        this.radius = radius * getResources().getDisplayMetrics().density + 0.5f;
    }
}
