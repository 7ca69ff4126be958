/*
 * FrameLayout that clips itself and its children to a rounded rectangle. draw paints a rounded
 * rect into one offscreen layer, then paints the normal content into a second layer with SRC_IN.
 * onSizeChanged keeps the bounds in step with the view size.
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
import android.widget.FrameLayout;

import com.garmetro.garvilix.R;

public class RoundFrameLayout extends FrameLayout {

    public float radius;
    /**
     * In dp. At density 3 this gives a radius of 24 px.
     */
    public float defaultRadius = 8f;
    public Paint clipPaint, maskPaint;
    public RectF bounds;

    public void updateRadius() {
        final Resources res = getResources();

        // 将圆角大小由 dp 转换为 px
        radius = defaultRadius * res.getDisplayMetrics().density;
    }

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, a ViewGroup with no background may skip draw() and go straight to
        // dispatchDraw, which would bypass the rounding.
        setWillNotDraw(false);
        updateRadius();
        if (attrs != null) {
            // Uses the RoundLinearLayout styleable, and index 0 is read as the radius in px. When
            // it is absent, the dp default from updateRadius stays.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
            radius = ta.getDimension(0, radius);
            ta.recycle();
        }
        init();
    }

    private void init() {
        clipPaint = new Paint();
        // 设置抗锯齿
        clipPaint.setAntiAlias(true);

        maskPaint = new Paint();
        // 设置抗锯齿
        maskPaint.setAntiAlias(true);
        // src_in 只绘制两者的交集
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {

        // 绘制mask
        canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(bounds, radius, radius, clipPaint);
        // 使用mask修饰过的内容，确保圆角
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        // Composites the content layer onto the mask through SRC_IN.
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        bounds.set(0, 0, w, h);
    }

    /**
     * Takes dp. Example: 10 at density 3 gives 30.5, since the 0.5 is added but not rounded off.
     * The new radius is used on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius * getResources().getDisplayMetrics().density + 0.5f;
    }
}
