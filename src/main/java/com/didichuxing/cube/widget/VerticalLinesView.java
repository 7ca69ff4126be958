/*
 * Draws a row of evenly spaced vertical lines across the padded content area, highlighting the
 * line at a selected position and its two neighbours. onSizeChanged derives the content height,
 * line count and start point from the size and padding. onDraw uses those values, so nothing is
 * drawn until a size has been set. setSelectedPosition takes an offset that onDraw divides by the
 * line spacing to find the highlighted index.
 */
package com.didichuxing.cube.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ui.text.filter.DensityUtils;

public class VerticalLinesView extends View {
    public int startX, startY;
    /**
     * Height inside the vertical padding once onSizeChanged runs; until then it is 0, and
     * measureHeight uses it as its default.
     */
    public int contentHeight;
    public int lineHeight;
    public int lineSpacing;
    public int lineCount;

    public Paint normalPaint;
    public Paint selectedPaint;

    public int selectedPosition;

    public VerticalLinesView(Context context) {
        super(context);
        initPaints();
    }

    public VerticalLinesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        // Spacing between lines: 6 dp converted to pixels.
        lineSpacing = DensityUtils.dip2px(getContext(), 6.0F);
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setDither(true);
        normalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        normalPaint.setStrokeWidth(1);
        normalPaint.setColor(getResources().getColor(R.color.verticallinesview_color));
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setDither(true);
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPaint.setStrokeWidth(1);
        selectedPaint.setColor(getResources().getColor(R.color.red));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX = this.startX;
        float stopY = this.startY + this.contentHeight;
        int selectedIndex = selectedPosition / lineSpacing;//计算当前选中点的index
        for (int i = 0; i < lineCount; i++) {
            // Neighbours start halfway down the top padding, so they stand taller than normal
            // lines.
            if (i == selectedIndex - 1 || i == selectedIndex + 1) {
                canvas.drawLine(startX, this.startY / 2, startX, stopY, selectedPaint);
                startX += lineSpacing;
                continue;
            }
            if (i == selectedIndex) {
                // The selected line starts at y 0 and runs through the whole top padding.
                canvas.drawLine(startX, 0, startX, stopY, selectedPaint);
                startX += lineSpacing;
                continue;
            }
            // Normal lines span only the content area, from the top padding to the bottom of the
            // content.
            canvas.drawLine(startX, this.startY, startX, stopY, normalPaint);
            startX += lineSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        // Width is the spec size whatever the spec mode.
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureHeight(int measureSpec) {
        int defaultHeight = contentHeight;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An exact spec is used only when it exceeds contentHeight; any other spec gets
        // contentHeight.
        return specMode == MeasureSpec.EXACTLY && specSize > defaultHeight ? specSize : defaultHeight;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w;
        contentHeight = h;
        contentHeight = contentHeight - getPaddingTop() - getPaddingBottom();
        contentWidth = contentWidth - getPaddingLeft() - getPaddingRight();
        // Integer division drops the leftover width. Example: 100 px of content with 18 px spacing
        // gives 5 lines.
        lineCount = contentWidth / lineSpacing;
        startX = getPaddingLeft();
        startY = getPaddingTop();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        invalidate();
    }
}
