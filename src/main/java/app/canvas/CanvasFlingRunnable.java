/*
 * Animates one value by reposting itself to the canvas view. Each run computes a position and
 * passes it, with a fixed pivot and target scale, to the view until the duration has elapsed.
 */
package app.canvas;

import com.didichuxing.gallery.widget.CanvasView;

public class CanvasFlingRunnable implements Runnable {

    public final CanvasView canvasView;

    public final float targetScale;

    public final long startTime;

    public final float durationMs;

    public final float startValue;

    public final float delta;

    public final float pivotY;

    public CanvasFlingRunnable(CanvasView cv, float duration, long startMs, float fromY,
                               float delta, float pivotY, float targetScale) {
        canvasView = cv;
        durationMs = duration;
        startTime = startMs;
        startValue = fromY;
        this.delta = delta;
        this.pivotY = pivotY;
        this.targetScale = targetScale;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Clamping elapsed time makes the last step land exactly on startValue + delta ×
        // durationMs. delta is a per-millisecond rate, so 0.2 over 100 ms moves the value by 20.
        float currentMs = Math.min(durationMs, now - startTime);
        float y = startValue + delta * currentMs;
        canvasView.onAnimationStep(y, pivotY, targetScale);
        // Reposts only while time remains, so a duration of zero yields a single step.
        if (currentMs < durationMs) {
            canvasView.post(this);
        }
    }
}
