/*
 * Dims everything outside a centered rectangle and outlines that rectangle with a thin frame and
 * thick corner marks. Whenever the view is resized, onSizeChanged recomputes cropRect and requests
 * a redraw. onDraw then paints around and on that rectangle, and it draws nothing until the first
 * size is known.
 */
package com.didichuxing.didiam.bizcarcenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import ui.text.filter.DensityUtils;

public final class SurfaceMaskView extends View {

    /**
     * 画笔
     */
    public Paint linePaint;

    /**
     * 裁剪区域
     */
    public Rect cropRect;

    /**
     * 四角线的长
     */
    public static int cornerLength;

    /**
     * 四角线的宽
     */
    public static int cornerStrokeWidth;

    /**
     * 蒙板的颜色
     */
    public final int surfaceMaskColor = getResources().getColor(R.color.surface_mask_color);
    /**
     * 画笔
     */
    public Paint maskPaint = new Paint();

    public SurfaceMaskView(Context context, AttributeSet attrs){
        super(context,attrs);
        // Field initializers, including the getResources() call for surfaceMaskColor, run after
        // super(context, attrs) returns, so the color is ready before maskPaint takes it here.
        maskPaint.setColor(surfaceMaskColor);
        // cornerLength and cornerStrokeWidth are static, so every instance shares the pixel sizes
        // set by the most recently constructed one; they come from DensityUtils.dpToPx for 14 and
        // 3.
        cornerLength = DensityUtils.dpToPx(context, 14);
        cornerStrokeWidth = DensityUtils.dpToPx(context, 3);
        // linePaint is shared by the frame and the corner marks, so onDraw sets its color and
        // width before each of the two passes.
        linePaint = new Paint();
    }

    /**
     * 调整裁剪区域的大小
     *
     * @param realWidth
     * @param realHeight
     */
    private void updateCropRect(final int realWidth, final int realHeight) {
        // The crop area takes 75% of the width and 80% of the height and is centered. For a
        // 1000x500 view, cropWidth 750 and cropHeight 400 give left 125 and top 50, so cropRect is
        // (125, 50, 875, 450).
        final double WIDTH_PERCENT = 0.75;
        final double HEIGHT_PERCENT = 0.80;
        int cropWidth  = (int) (realWidth  * WIDTH_PERCENT);
        int cropHeight = (int) (realHeight * HEIGHT_PERCENT);
        int left = (realWidth - cropWidth)/2;
        int top  = (realHeight - cropHeight)/2;
        cropRect = new Rect(left, top, left + cropWidth, top + cropHeight);
        // The redraw request makes the new rectangle appear right away instead of waiting for some
        // other redraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cropRect == null) {
            // 识别区未初始化，此时还没有长宽
            return;
        }

        // 画外围的四个矩形
        int surfaceWidth = canvas.getWidth();
        int surfaceHeight = canvas.getHeight();

        // The four mask rectangles tile the area outside cropRect without overlap. The top and
        // bottom bands span the full width, while the left and right bands cover only the rows
        // between crop_top and crop_bottom.
        int crop_left = cropRect.left;
        int crop_top = cropRect.top;
        int crop_right = cropRect.right;
        int crop_bottom = cropRect.bottom;

        // 上方矩形
        canvas.drawRect(0, 0, surfaceWidth, crop_top, maskPaint);
        // 左边矩形
        canvas.drawRect(0, crop_top, crop_left, crop_bottom, maskPaint);
        // 右边矩形
        canvas.drawRect(crop_right, crop_top, surfaceWidth, crop_bottom, maskPaint);
        // 下方矩形
        canvas.drawRect(0, crop_bottom, surfaceWidth, surfaceHeight, maskPaint);

        // 画外框线
        linePaint.setColor(getResources().getColor(R.color.w1));
        // Width 1 for the frame is set here because the corner pass below leaves the shared paint
        // at cornerStrokeWidth.
        linePaint.setStrokeWidth(1);

        canvas.drawLine(crop_left, crop_top, crop_right, crop_top, linePaint);
        canvas.drawLine(crop_left, crop_top, crop_left, crop_bottom, linePaint);
        // The bottom and right frame lines sit one pixel in, at crop_bottom - 1 and crop_right -
        // 1, because a Rect's right and bottom edges are exclusive; this keeps them on the crop
        // area's last row and column.
        canvas.drawLine(crop_left, crop_bottom - 1, crop_right, crop_bottom - 1, linePaint);
        canvas.drawLine(crop_right - 1, crop_bottom, crop_right - 1, crop_top, linePaint);

        // 画四个角
        linePaint.setColor(getResources().getColor(R.color.y4));
        linePaint.setStrokeWidth(cornerStrokeWidth);
        // Each corner mark is two lines of length cornerLength. Because a stroke is centered on
        // its line, the lines are shifted inward by cornerStrokeWidth / 2 so the thick stroke lies
        // inside the crop edge; with a 6 px stroke, the top-left horizontal line runs at crop_top
        // + 3.
        canvas.drawLine(crop_left, crop_top + cornerStrokeWidth / 2, crop_left + cornerLength, crop_top + cornerStrokeWidth / 2, linePaint);
        canvas.drawLine(crop_left + cornerStrokeWidth / 2, crop_top + cornerStrokeWidth / 2, crop_left + cornerStrokeWidth / 2, crop_top + cornerStrokeWidth / 2 + cornerLength, linePaint);
        // The right-side marks run leftward from crop_right, and their vertical lines shift left
        // by half the stroke.
        canvas.drawLine(crop_right, crop_top + cornerStrokeWidth / 2, crop_right - cornerLength, crop_top + cornerStrokeWidth / 2, linePaint);
        canvas.drawLine(crop_right - cornerStrokeWidth / 2, crop_top + cornerStrokeWidth / 2, crop_right - cornerStrokeWidth / 2, crop_top + cornerStrokeWidth / 2 + cornerLength, linePaint);
        // The bottom marks mirror the top ones: the offset is subtracted from crop_bottom and the
        // vertical lines run upward.
        canvas.drawLine(crop_left, crop_bottom - cornerStrokeWidth / 2, crop_left + cornerLength, crop_bottom - cornerStrokeWidth / 2, linePaint);
        canvas.drawLine(crop_left + cornerStrokeWidth / 2, crop_bottom - cornerStrokeWidth / 2, crop_left + cornerStrokeWidth / 2, crop_bottom - cornerStrokeWidth / 2 - cornerLength, linePaint);
        canvas.drawLine(crop_right, crop_bottom - cornerStrokeWidth / 2, crop_right - cornerLength, crop_bottom - cornerStrokeWidth / 2, linePaint);
        canvas.drawLine(crop_right - cornerStrokeWidth / 2, crop_bottom - cornerStrokeWidth / 2, crop_right - cornerStrokeWidth / 2, crop_bottom - cornerStrokeWidth / 2 - cornerLength, linePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 每当view的大小发生改变时，就会调用该方法
        super.onSizeChanged(w, h, oldw, oldh);
        // The first call here sets cropRect, which ends the early return in onDraw.
        updateCropRect(w, h);
    }
}
