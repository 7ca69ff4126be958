/*
 * A Drawable that paints a bitmap over its bounds and spins it around the centre of the largest
 * square that fits. Each bounds change recomputes that square, rescales the bitmap into a clamped
 * shader, and rebuilds a ValueAnimator that runs from 0 to 2880 degrees over two seconds. The
 * animator's SpinUpdateListener writes the angle through the static accessors and invalidates the
 * drawable, and draw() rotates by that angle.
 */
package app.widget.spinner;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.car.main.widget.taglayout.bitmap.BitmapCropper;

public class SpinDrawable extends Drawable implements Animatable {
    public Bitmap bitmap;
    public Paint paint;
    /**
     * The square inside the current bounds. Half of its width and height gives the rotation pivot.
     */
    public RectF bounds;
    public ValueAnimator animator;
    /**
     * The current rotation in degrees, written by SpinUpdateListener on each animation frame.
     */
    public float angle;
    /**
     * The top-left corner of the square, applied as a canvas translation before drawing.
     */
    public int offsetX;
    public int offsetY;

    public SpinDrawable(Bitmap bitmap) {
        bounds = new RectF();
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * The static accessors let the listener read and write angle. setAngle returns the value it
     * stored.
     */
    public static float getAngle(SpinDrawable drawable) {
        return drawable.angle;
    }

    public static float setAngle(SpinDrawable drawable, float angle) {
        drawable.angle = angle;
        return angle;
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and then restoring to this count keeps the translate and rotate from affecting
        // later drawing on the same canvas.
        int saveCount = canvas.save();
        canvas.translate(offsetX, offsetY);
        // The pivot is the square's centre in translated coordinates. For example, bounds
        // 0,0,200,100 give a 100-wide square at x 50, so offsetX is 50 and the pivot is (50,50).
        canvas.rotate(angle, bounds.width() / 2f, bounds.height() / 2f);
        // drawPaint fills the whole current clip with the shader, and CLAMP repeats the bitmap's
        // edge pixels beyond its size.
        canvas.drawPaint(paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean isRunning() {
        // The animator is null until the first bounds change creates it.
        return animator != null && animator.isRunning();
    }

    @Override
    public void onBoundsChange(Rect bound) {
        super.onBoundsChange(bound);
        bounds.set(toSquare(bound));
        offsetX = (int) bounds.left;
        offsetY = (int) bounds.top;
        // The bitmap is scaled to the full bounds, not to the square.
        Bitmap scaled = BitmapCropper.scaleToFill(bitmap, bound.width(), bound.height());
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The old animator is ended before it is replaced, so it no longer drives angle.
        if (isRunning()) stop();
        // 2880 degrees is eight full turns per two-second cycle, and the accelerate-decelerate
        // easing speeds up and then slows down within each cycle.
        animator = ValueAnimator.ofFloat(0, 2880).setDuration(2000);
        animator.addUpdateListener(new SpinUpdateListener(this));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Restarting from 0 after reaching 2880 gives the same orientation, because 2880 is a
        // multiple of 360.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // The spin begins as soon as the bounds are known.
        start();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Both start() and stop() require that onBoundsChange has already created the animator.
        animator.start();
    }

    @Override
    public void stop() {
        // end() jumps to the final value of 2880 and notifies the update listener; it does not
        // freeze the spin at its current angle.
        animator.end();
    }

    /**
     * Builds the largest square centred in the rect. An odd shortest side loses one pixel, so
     * 101x101 at the origin gives 0,0,100,100.
     */
    private Rect toSquare(Rect bound) {
        int w = Math.min(bound.width(), bound.height());
        int cx = bound.centerX();
        int cy = bound.centerY();
        int wh = w / 2;
        return new Rect(cx - wh, cy - wh, cx + wh, cy + wh);
    }
}
