/*
 * Clips everything a FrameLayout draws, background and children alike, to a rounded rectangle. The
 * radius starts at 8dp in pixels, can be replaced by the roundRadius attribute of the
 * RoundLinearLayout styleable, and can be changed later through resetRadius or setRadius.
 * onSizeChanged keeps the rectangle at the view's bounds, and draw combines a rounded mask with
 * the content.
 */
package com.garmetro.dbox.wrapper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garmetro.dbox.wrapper.R;

public class RoundFrameLayout extends FrameLayout {
    public float defaultRadius = 8;//8dp
    public float pxRadius;         //圆角弧度
    public Paint dstPaint;         //画圆角的画笔
    public Paint srcPaint;         //画图的画笔
    public RectF rectF;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, a layout with no background may have draw(Canvas) skipped and go straight
        // to dispatchDraw, so no clipping would happen.
        setWillNotDraw(false);
        resetRadius();

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
            pxRadius = typedArray.getDimension(R.styleable.RoundLinearLayout_roundRadius, pxRadius);
            typedArray.recycle();
        }

        init();
    }

    private void init() {
        dstPaint = new Paint();
        dstPaint.setAntiAlias(true);
        srcPaint = new Paint();
        srcPaint.setAntiAlias(true);
        //SRC_IN:取两层图的交集部分，只显示上层图
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        rectF = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        //使用离屏缓存
        canvas.saveLayer(rectF, dstPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(rectF, pxRadius, pxRadius, dstPaint);
        canvas.saveLayer(rectF, srcPaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        rectF.set(0, 0, w, h);
    }

    public void resetRadius() {
        pxRadius = getResources().getDisplayMetrics().density * defaultRadius;
    }

    public void setRadius(int radius) {
        // Unlike resetRadius, this adds 0.5 to the pixel value; for example, radius 8 at density 2
        // gives 16.5 instead of 16.
        pxRadius = getResources().getDisplayMetrics().density * radius + 0.5f;
    }
}
