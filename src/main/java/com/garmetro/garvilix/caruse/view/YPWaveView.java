/*
 * A self-reposting Runnable drives the animation. startWave records waveStart and posts frame,
 * which invalidates the view and reposts itself every animationSpeed ms while waving is true;
 * stopWave and detaching remove it. Each onDraw works everything out from the time elapsed since
 * waveStart and the current progress, and reuses the same Paint and Path objects. When the view is
 * not waving, elapsed is 0, so the surface is flat and no rings are drawn.
 */
package com.garmetro.garvilix.caruse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The charge screen's battery: a circle filled from the bottom to the progress (0 to 1000), whose
 * surface moves as a wave while charging, with rings spreading out from the circle.
 */
public class YPWaveView extends View {

    public static final int MAX = 1000;

    /**
     * Kept within 0..MAX by setProgress; writing the public field directly skips both the clamp
     * and the redraw.
     */
    public int progress;
    /** Milliseconds between two frames of the wave. */
    public int animationSpeed = 40;
    /** Milliseconds between two rings. */
    public int circleSpeed = 300;
    /** Milliseconds a ring lives while it spreads and fades. */
    public long circleDuration = 1000L;
    public boolean waving;
    /**
     * Wall-clock start of the current wave; ring ages and the wave's phase are both measured from
     * it.
     */
    public long waveStart;

    public Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path wavePath = new Path();
    public Path clipPath = new Path();

    public Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Reposting only while waving is true lets the loop end on the next frame once waving
            // is cleared.
            if (waving) {
                postDelayed(this, animationSpeed);
            }
        }
    };

    public YPWaveView(Context context) {
        this(context, null);
    }

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waterPaint.setColor(Color.parseColor("#3CC97A"));
        borderPaint.setColor(Color.parseColor("#1B4ACD"));
        borderPaint.setStyle(Paint.Style.STROKE);
        float dp = getResources().getDisplayMetrics().density;
        borderPaint.setStrokeWidth(4f * dp);
        ringPaint.setColor(Color.parseColor("#1B4ACD"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f * dp);
    }

    public void setAnimationSpeed(int animationSpeed) {
        // At least 1 ms, so a zero or negative value cannot make frame repost with no delay.
        this.animationSpeed = Math.max(1, animationSpeed);
    }

    public void setCircleSpeed(int circleSpeed) {
        // At least 1, because onDraw takes elapsed modulo circleSpeed and steps back by it; 0
        // would divide by zero and never end the loop.
        this.circleSpeed = Math.max(1, circleSpeed);
    }

    public void setCircleDuration(long circleDuration) {
        // At least 1, because it divides the ring age in onDraw.
        this.circleDuration = Math.max(1L, circleDuration);
    }

    /** Clamped to 0..1000. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void startWave() {
        // A second call while waving neither resets waveStart nor starts a second frame loop.
        if (!waving) {
            waving = true;
            waveStart = System.currentTimeMillis();
            post(frame);
        }
    }

    public void stopWave() {
        waving = false;
        removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        float maxRadius = Math.min(w, h) / 2f;
        // The battery circle takes 70% of the largest radius that fits, leaving the outer 30% for
        // the rings. Example: a 200x300 view gives maxRadius 100 and radius 70.
        float radius = maxRadius * 0.7f;
        long elapsed = waving ? System.currentTimeMillis() - waveStart : 0;

        if (waving) {
            // one ring every circleSpeed ms, each growing to the edge and fading over circleDuration
            for (long born = elapsed - elapsed % circleSpeed; born >= 0 && elapsed - born < circleDuration; born -= circleSpeed) {
                // age runs from 0 to just under 1, so alpha falls from 255 toward 0 as the ring
                // grows from radius to maxRadius. Example with circleSpeed 300, circleDuration
                // 1000 and elapsed 1250: born starts at 1200 and then takes 900, 600 and 300; at 0
                // the age would be 1250, so the loop stops. That draws four rings, with ages 0.05,
                // 0.35, 0.65 and 0.95.
                float age = (elapsed - born) / (float) circleDuration;
                ringPaint.setAlpha((int) (255 * (1 - age)));
                canvas.drawCircle(cx, cy, radius + (maxRadius - radius) * age, ringPaint);
            }
        }

        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // Progress 0 puts the surface at the circle's bottom and MAX at its top. Example: cy 150,
        // radius 70 and progress 500 give 150 + 70 - 70 = 150, the centre.
        float level = cy + radius - 2 * radius * progress / (float) MAX;
        // The amplitude is 6% of the radius while waving and 0 otherwise, so a stopped view shows
        // a level surface.
        float amplitude = waving ? radius * 0.06f : 0f;
        // The phase makes one full turn every 2000 ms of elapsed time, which slides the wave
        // sideways.
        float shift = (float) (2 * Math.PI * (elapsed % 2000) / 2000.0);
        wavePath.reset();
        // The path starts at the bottom-left of the circle's bounding box, follows the wave and
        // returns along the bottom. That fills everything below the surface, and the circular clip
        // trims it round.
        wavePath.moveTo(cx - radius, cy + radius);
        // Samples every 4 px, and the angle covers exactly one sine period across the diameter.
        for (float x = cx - radius; x <= cx + radius; x += 4f) {
            double angle = 2 * Math.PI * (x - cx + radius) / (2 * radius) + shift;
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();
        // Drawn after restore, so the border is not clipped by the circle path.
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
