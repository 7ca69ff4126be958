/*
 * Horizontal progress bar drawn from two bitmaps. The empty bitmap is always drawn in full, and
 * the left part of the full bitmap is copied over it at the same scale. init centres both using
 * the screen width, not the view width.
 */
package com.garmetro.garvilix.caruse.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garmetro.garvilix.R;

import app.common.base.util.ScreenUtil;

public class CarProgress extends View {

    public Bitmap emptyBitmap;
    public Bitmap fullBitmap;
    public Paint paint;
    /**
     * Taken once at construction and not updated after a screen size change.
     */
    public int screenWidth;
    public int offsetX;
    /**
     * progressRect is the source slice of fullBitmap, and destRect is where that slice lands. Both
     * always share the same width, so there is no scaling.
     */
    public Rect progressRect;
    public Rect destRect;

    public CarProgress(Context context) {
        this(context, null, 0);
    }

    public CarProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        screenWidth = ScreenUtil.getScreenWidth();
        paint = new Paint();
        paint.setAntiAlias(true);

        Resources res = getResources();
        emptyBitmap = BitmapFactory.decodeResource(res, R.drawable.caruse_bg_progress_empty);
        fullBitmap = BitmapFactory.decodeResource(res, R.drawable.caruse_bg_progress_full);
        // Example: a screen 1080 px wide and a bitmap 900 px wide give offsetX = 90.
        offsetX = (screenWidth - fullBitmap.getWidth()) / 2;

        progressRect = new Rect(0, 0, 0, fullBitmap.getHeight());
        destRect = new Rect(offsetX, 0, offsetX, fullBitmap.getHeight());
    }

    /**
     * Shrinks both rects to zero width, so only the empty bitmap shows.
     */
    public void reset() {
        progressRect.right = 0;
        destRect.right = destRect.left;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(emptyBitmap, offsetX, 0, paint);
        canvas.drawBitmap(fullBitmap, progressRect, destRect, paint);
    }

    public void setProgress(int progress) {
        // Example: a bitmap 300 px wide at progress 40 gives floor(300*40/100f) = 120. destRect
        // then ends at offsetX+120. Progress is a percentage of the bitmap width.
        progressRect.right = (int) Math.floor(fullBitmap.getWidth() * progress / 100f);
        destRect.right = destRect.left + progressRect.right;
        invalidate();
    }
}
