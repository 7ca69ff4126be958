/*
 * Paints the mask colour over the whole view except a centred frame that covers 75% of the width
 * and 80% of the height, then outlines that frame with a thin line and thicker corner brackets.
 * onSizeChanged recomputes the frame whenever the view is laid out or resized, and onDraw draws
 * nothing until that has happened once.
 */
package com.garmetro.garvilix.priteren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.didichuxing.didiam.widget.util.ScreenUtil;
import com.garmetro.garvilix.R;

public final class SurfaceMaskView extends View {

    private final int maskColor;
    private Paint maskPaint;
    private Rect frameRect;
    private Paint framePaint;
    /**
     * Static, so all instances share these pixel sizes; each constructor overwrites them with
     * values converted from dp for its own context.
     */
    private static int armLength;
    private static int strokeWidth;

    public SurfaceMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化
        maskColor = getResources().getColor(R.color.surface_mask_color);
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
        armLength = ScreenUtil.dpToPx(context, 14.0F);
        strokeWidth = ScreenUtil.dpToPx(context, 3.0F);

        // Colour and stroke width are set on each draw because this one paint draws both the 1-px
        // outline and the corners.
        framePaint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeFrame(w, h);
    }

    private void computeFrame(int width, int height) {
        // 计算边框值
        int frameWidth = (int) (width * 0.75);
        // For a 1080 by 1920 view this gives an 810 by 1536 frame at offsets 135 and 192, so
        // frameRect is (135, 192, 945, 1728).
        int frameHeight = (int) (height * 0.8);
        int xOffset = (width - frameWidth) / 2;
        int yOffset = (height - frameHeight) / 2;
        frameRect = new Rect(xOffset, yOffset,
                xOffset + frameWidth, yOffset + frameHeight);

        invalidate();// 大小发生变化，重新绘制
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before the first onSizeChanged there is no frame, so nothing is drawn.
        if (frameRect == null) {
            return;
        }

        // 绘制边框外的遮罩
        Rect frame = frameRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Four bands form the mask: full-width strips above and below the frame, and side strips
        // limited to the frame's height, so no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom,
                maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        // 绘制边框
        framePaint.setColor(getResources().getColor(R.color.w1));
        framePaint.setStrokeWidth(1);
        canvas.drawLine(frame.left, frame.top, frame.right, frame.top, framePaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom, framePaint);
        // Rect right and bottom are exclusive, so the bottom and right edges are drawn one pixel
        // in to land on the frame's last row and column.
        canvas.drawLine(frame.left, frame.bottom - 1, frame.right, frame.bottom - 1, framePaint);
        canvas.drawLine(frame.right - 1, frame.bottom, frame.right - 1, frame.top, framePaint);

        // 绘制四个角
        framePaint.setColor(getResources().getColor(R.color.y4));
        // Each corner arm is offset by strokeWidth / 2 so that the thick stroke, which is centred
        // on the line, stays inside the frame; a 9-px stroke, for example, is offset 4 px by
        // integer division.
        framePaint.setStrokeWidth(strokeWidth);
        //左上
        canvas.drawLine(frame.left, frame.top + strokeWidth / 2, frame.left + armLength,
                frame.top + strokeWidth / 2, framePaint);
        canvas.drawLine(frame.left + strokeWidth / 2, frame.top + strokeWidth / 2,
                frame.left + strokeWidth / 2, frame.top + armLength + strokeWidth / 2,
                framePaint);
        //右上
        canvas.drawLine(frame.right, frame.top + strokeWidth / 2, frame.right - armLength,
                frame.top + strokeWidth / 2, framePaint);
        canvas.drawLine(frame.right - strokeWidth / 2, frame.top + strokeWidth / 2,
                frame.right - strokeWidth / 2, frame.top + armLength + strokeWidth / 2,
                framePaint);
        //左下
        canvas.drawLine(frame.left, frame.bottom - strokeWidth / 2, frame.left + armLength,
                frame.bottom - strokeWidth / 2, framePaint);
        canvas.drawLine(frame.left + strokeWidth / 2, frame.bottom - strokeWidth / 2,
                frame.left + strokeWidth / 2, frame.bottom - armLength - strokeWidth / 2,
                framePaint);
        //右下
        canvas.drawLine(frame.right, frame.bottom - strokeWidth / 2, frame.right - armLength,
                frame.bottom - strokeWidth / 2, framePaint);
        canvas.drawLine(frame.right - strokeWidth / 2, frame.bottom - strokeWidth / 2,
                frame.right - strokeWidth / 2, frame.bottom - armLength - strokeWidth / 2,
                framePaint);
    }
}
