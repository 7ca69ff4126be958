/*
 * Draws a filled circle with either a rotating arc that grows and shrinks or a centred success
 * bitmap, and runs the animators behind it. A repeating rotate animator moves the start angle
 * while the sweep animator grows the arc; when a sweep ends, a listener starts the retract
 * animator to shrink it, and when that ends, another advances the colour and restarts the sweep.
 * The listeners share state with this class through its public fields and accessors, and each
 * angle or fade setter invalidates the drawable so draw() repaints. A fade animator shrinks the
 * arc to nothing and then stops the drawable.
 */
package app.valdavel.loading;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.garmetro.finance.dcep.R;

public class LoadingSpinner implements Spinner {

    /**
     * Milliseconds for one rotation, about 2s.
     */
    public static final long DURATION_ROTATE = 2000L;
    /**
     * Milliseconds for on sweep-in or sweep-out cycle, about 1.5 seconds.
     */
    public static final long DURATION_SWEEP = 1500L;
    /**
     * Milliseconds for fading out.
     */
    public static final long DURATION_FADE = 200L;
    public static final ArgbEvaluator COLOR_EVALUATOR = new ArgbEvaluator();

    /**
     * Shared by every instance; it keeps the fade progress linear in time.
     */
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public Context context;

    public LoadingDrawable drawable;
    public ValueAnimator rotateAnimator;
    public ValueAnimator sweepAnimator;
    public ValueAnimator retractAnimator;


    public Interpolator sweepInterpolator;
    public Interpolator rotateInterpolator;


    public float startAngle;
    public float sweepAngle;
    /**
     * Accumulated shift applied by expand() and retract() so the arc does not jump when the phase
     * changes.
     */
    public float rotationOffset = 0f;
    public int colorIndex;
    public int[] colors;
    public int currentColor;
    public float sweepSpeed;
    public float rotateSpeed;
    public int minAngle;
    public int maxAngle;
    public int loadingColor;
    /**
     * True from start() until the first sweep ends, so only that sweep grows from zero.
     */
    public boolean running;
    public boolean expanding;

    public int successColor;
    public ValueAnimator fadeAnimator;
    /**
     * Arc share still shown during a fade; 1 draws the full sweep.
     */
    public float fadeFactor = 1f;
    public LoadingDrawable.FinishCallback finishCallback;

    public SpinnerConfig config;

    public Bitmap successBitmap;

    public boolean succeeded;

    /**
     * Static, so one value applies to every instance.
     */
    public static long successFadeDuration = 500;

    public long successTime;

    public LoadingSpinner(Context context, @NonNull LoadingDrawable drawable, @NonNull SpinnerConfig config) {
        this.context = context;
        this.drawable = drawable;
        this.config = config;
        startAngle = 0;

        sweepInterpolator = config.sweepInterpolator;
        rotateInterpolator = config.rotateInterpolator;
        colorIndex = 0;
        colors = config.colors;
        // The palette must hold at least one colour.
        currentColor = colors[0];
        sweepSpeed = config.sweepSpeed;
        rotateSpeed = config.rotateSpeed;
        minAngle = config.minAngle;
        maxAngle = config.maxAngle;
        loadingColor = config.loadingColor;
        // Runs last because it reads the angles, speeds and interpolators set above.
        initAnimators();
    }

    @Override
    public void changeToLoading() {
        succeeded = false;
        drawable.invalidate();
    }


    @Override
    public void changeToSuccess(Bitmap bitmap) {
        this.successBitmap = bitmap;
        successTime = System.currentTimeMillis();
        // Read on each call, so resource changes take effect on the next success.
        successColor = context.getResources().getColor(R.color.dcep_color_FFF6F2);//success color
        succeeded = true;
        drawable.invalidate();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF bounds = drawable.getArcBounds();
        int centerX = (int) ((bounds.right - bounds.left) / 2f + bounds.left);
        // Vertical centre is top plus half the width, so it is the middle for square bounds.
        int centerY = (int) (bounds.top + (bounds.right - bounds.left) / 2f);
        int radius = (int) ((bounds.right - bounds.left) / 2f);

        drawRing(canvas, paint, centerX, centerY, radius, !succeeded);

        if (succeeded) {
            drawSuccessImage(canvas, paint, centerX, centerY);
        } else {
            drawSweep(canvas);
        }
    }


    @Override
    public void start() {
        // Cancelling first makes a pending fade's end listener see a cancel, so it neither stops
        // the drawable nor fires its callback.
        fadeAnimator.cancel();
        prepareStart();
        rotateAnimator.start();
        sweepAnimator.start();
    }

    @Override
    public void stop() {
        cancelAnimators();
    }

    private void prepareStart() {
        // reset status
        running = true;
        // Restores the full arc after a fade that was cut short.
        fadeFactor = 1f;

        drawable.getPaint().setColor(currentColor);
    }

    private void expand() {
        expanding = true;
        // Paired with retract(): after a retract the offset change of 360 - maxAngle exactly
        // cancels the start shift drawSweep applies when not expanding, and minAngle here cancels
        // the shrinking arc's shift, so the drawn start stays the same across each switch.
        rotationOffset += minAngle;
    }

    private void retract() {
        expanding = false;
        rotationOffset += 360 - maxAngle;
    }


    @SuppressLint("WrongConstant")
    private void initAnimators() {
        // rotating animator
        rotateAnimator = ValueAnimator.ofFloat(0, 360f);
        rotateAnimator.setInterpolator(rotateInterpolator);
        // Dividing by the speed shortens the cycle, e.g. speed 2 gives 1000 ms per turn.
        rotateAnimator.setDuration((long) (DURATION_ROTATE / rotateSpeed));
        rotateAnimator.addUpdateListener(new RotationUpdateListener(this));
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);


        // sweep animator
        sweepAnimator = ValueAnimator.ofFloat(minAngle, maxAngle);
        sweepAnimator.setInterpolator(sweepInterpolator);
        sweepAnimator.setDuration((long) (DURATION_SWEEP / sweepSpeed));
        sweepAnimator.addUpdateListener(new SweepUpdateListener(this));
        sweepAnimator.addListener(new RotateRestartListener(this));

        retractAnimator = ValueAnimator.ofFloat(maxAngle, minAngle);
        retractAnimator.setInterpolator(sweepInterpolator);
        retractAnimator.setDuration((long) (DURATION_SWEEP / sweepSpeed));
        retractAnimator.addUpdateListener(new ColorCycleUpdateListener(this));
        // Retract end advances the colour and restarts the sweep, so the two animators alternate
        // without end until cancelled.
        retractAnimator.addListener(new ColorCycleEndListener(this));

        // fading out animator
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        fadeAnimator.setDuration(DURATION_FADE);
        fadeAnimator.addUpdateListener(new FadeOutUpdateListener(this));
    }

    private void cancelAnimators() {
        rotateAnimator.cancel();
        sweepAnimator.cancel();
        retractAnimator.cancel();
        fadeAnimator.cancel();
    }

    private float computeFraction(ValueAnimator animator) {
        long duration = animator.getDuration();
        long playTime = animator.getCurrentPlayTime();
        float fraction = 0f;
        // A zero duration leaves the fraction at 0; it is capped at 1 before easing.
        if (duration > 0) {
            fraction = (float) playTime / duration;
        }
        fraction = Math.min(fraction, 1f);
        // Eased with the animator's own interpolator, independent of the values it was built with.
        return animator.getInterpolator().getInterpolation(fraction);
    }

    public void setRotationAngle(float startAngle) {
        this.startAngle = startAngle;
        // it is important to invalidate the view
        drawable.invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;

        // it is important to invalidate the view
        drawable.invalidate();
    }

    @Override
    public void fadeOut(LoadingDrawable.FinishCallback finishCallback) {
        // Ignored while the drawable is idle or a fade is already under way, so one callback is
        // stored at a time.
        if (!drawable.isRunning()) {
            return;
        }
        if (fadeAnimator.isRunning()) {
            return;
        }
        this.finishCallback = finishCallback;
        // do fade out and stop
        fadeAnimator.addListener(new FadeOutEndListener(this));
        fadeAnimator.start();
    }

    /**
     * Mutates the passed paint, so its colour, style and width stay changed after the call.
     */
    private void drawRing(Canvas canvas, Paint paint, int centerX, int centerY, float radius, boolean loading) {
        applyPaint(paint, loading);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    private void applyPaint(Paint paint, boolean loading) {
        if (loading) {
            paint.setColor(loadingColor);
        } else {
            paint.setColor(successColor);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
    }

    private void drawSweep(Canvas canvas) {
        final Paint paint = drawable.preparePaint(config);
        float swippAngle = 0;

        float start = startAngle - rotationOffset;
        float sweep = sweepAngle;
        // sweep out effect
        if (!expanding) {
            swippAngle = 360f - sweep;
            // While shrinking, the start moves forward by the missing share so the arc's leading
            // end stays fixed.
            start += swippAngle;
        }

        start %= 360f;
        // fade out effect
        if (fadeFactor < 1f) {
            // During a fade the arc shortens to sweep * fadeFactor and its start advances by the
            // removed part, e.g. sweep 200 at factor 0.25 keeps 50 and advances 150.
            swippAngle = (sweep - sweep * fadeFactor);
            start = (start + swippAngle) % 360f;
            sweep *= fadeFactor;
        }

        // Flips the direction so the arc runs from the larger angle back; the result is always in
        // 0..360 even for a negative start.
        start = invertAngle(start + sweep);
        float end = start + sweep;
        // E.g. start 300 with sweep 90 inverts to 330 with end 420, drawn as 330 to 360 and then 0
        // to 60.
        if (end > 360f) {
            // two parts, one for end degrees > 360, one for the leaving parts
            canvas.drawArc(drawable.getArcBounds(), start, 360f - start, false, paint);
            canvas.drawArc(drawable.getArcBounds(), 0, end - 360f, false, paint);
        } else {
            // just one part, within 0-360
            canvas.drawArc(drawable.getArcBounds(), start, sweep, false, paint);
        }
    }

    /**
     * Invert the angle, arc always goes from larger value to smaller value
     *
     * @param angle the original angle to draw
     * @return the inverted angle according to the AXIS.
     */
    private float invertAngle(float angle) {
        // Java % keeps the sign, so the outer % folds any result into 0..360, e.g. -30 gives 30
        // and 120 gives 240.
        return (360f - angle % 360f) % 360f;
    }

    public static ArgbEvaluator getColorEvaluator() {
        return COLOR_EVALUATOR;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public int[] getColors() {
        return colors;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setExpanding(boolean expanding) {
        this.expanding = expanding;
    }

    public ValueAnimator getSweepAnimator() {
        return sweepAnimator;
    }

    public int getMinAngle() {
        return minAngle;
    }

    public int getMaxAngle() {
        return maxAngle;
    }

    /**
     * Public entry for the listeners; it also advances rotationOffset.
     */
    public void triggerExpand() {
        expand();
    }

    public void triggerRetract() {
        retract();
    }

    public float getFraction(ValueAnimator animator) {
        return computeFraction(animator);
    }

    public ValueAnimator getRetractAnimator() {
        return retractAnimator;
    }

    public LoadingDrawable getDrawable() {
        return drawable;
    }


    private void drawSuccessImage(Canvas canvas, Paint paint, int centerX, int centerY) {
        // A fresh ARGB_8888 copy is made on every draw.
        Bitmap image = copyBitmap(successBitmap);
        int offsetX = image.getWidth() / 2;
        int offsetY = image.getHeight() / 2;
        // Centres the image on the circle, e.g. a 40x40 image at centre (100, 100) is drawn from
        // (80, 80).
        int startX = centerX - offsetX;
        int startY = centerY - offsetY;

        if (image != null) {
            canvas.drawBitmap(image, startX, startY, paint);
        }
    }

    private Bitmap copyBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Non-positive sizes return null rather than creating a bitmap.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(origin, 0, 0, null);
        return bitmap;
    }

    private Bitmap toCircle(Bitmap origin, int drawable) {
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        Bitmap circle = Bitmap.createBitmap(drawable, drawable, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        canvas.drawCircle(drawable / 2, drawable / 2, drawable / 2, maskPaint);
        // SRC_IN keeps only the source pixels that fall inside the circle drawn just before.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(origin, 0, 0, maskPaint);
        return circle;
    }

    private float successProgress() {
        // Share of successFadeDuration elapsed since changeToSuccess, capped at 1, e.g. 250 ms
        // gives 0.5.
        float progress = (System.currentTimeMillis() - successTime) * 1f / successFadeDuration;
        if (progress > 1f) {
            return 1f;
        }
        return progress;
    }

    public void updateFadeFactor(float fadeFactor) {
        setFadeFactor(fadeFactor);
    }

    private void setFadeFactor(float fadeFactor) {
        this.fadeFactor = fadeFactor;
        // Invalidates so the shortened arc is drawn on the next frame.
        drawable.invalidate();
    }

    public LoadingDrawable.FinishCallback getFinishCallback() {
        return finishCallback;
    }

    public void setFinishCallback(LoadingDrawable.FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public ValueAnimator getFadeAnimator() {
        return fadeAnimator;
    }

}
