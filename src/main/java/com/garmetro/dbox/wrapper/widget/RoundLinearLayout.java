/*
 * Rounds the corners of a LinearLayout by drawing its content into an offscreen layer that is
 * masked by a rounded rectangle. The radius defaults to 8dp converted with the display density,
 * can be taken from the roundRadius attribute, and can be changed with resetRadius or setRadius.
 * rectF tracks the view size through onSizeChanged, and draw uses it for both the mask and the
 * layer bounds.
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
import android.widget.LinearLayout;

import com.garmetro.dbox.wrapper.R;

public class RoundLinearLayout extends LinearLayout {
    public float defaultRadius = 8;//8dp
    public float pxRadius;         //圆角弧度
    public Paint dstPaint;         //画圆角的画笔
    public Paint srcPaint;         //画图的画笔
    public RectF rectF;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the framework call draw(Canvas) even when the layout has no background, which the
        // masking in draw relies on.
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
        // The mask drawn with dstPaint sits in the outer layer. This inner layer uses srcPaint, so
        // when restore composites it, SRC_IN keeps the children and background only where the
        // rounded mask is opaque.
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
        // Adds 0.5 after scaling, unlike resetRadius; for example, 10 at density 3 becomes 30.5
        // pixels.
        pxRadius = getResources().getDisplayMetrics().density * radius + 0.5f;
    }
}
