/*
 * Draws a spinner arc on a canvas, driven by one ValueAnimator that runs from 0 to 1 over and
 * over. Each frame stores the fraction and redraws, and each repeat counts a turn; the turn count
 * picks the arc's colour, and a pending progressive stop ends on a repeat. The drawable holds the
 * paint, the inset bounds and the alpha, and passes its calls on to its ArcDelegate. The Builder
 * fixes the look once, because the delegate copies its values when it is made.
 */
package com.didi.didipay.pay.view.loadingstate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The wallet's circular loading indicator: an arc on a background ring that turns (rotation
 * speed) while its sweep grows and shrinks between the min and max angles (sweep speed), in one
 * colour or cycling through several each sweep; on success it stops and shows the success image.
 * A progressive stop lets the arc finish its turn before it stops and tells its listener.
 */
public class DidipayLoadingDrawable extends Drawable implements Animatable {

    /** Told once a progressive stop has ended. */
    public interface OnEndListener {
        void onEnd(DidipayLoadingDrawable drawable);
    }

    /**
     * One full turn lasts this long at rotation speed 1; the delegate divides this by the speed.
     */
    private static final long TURN_MS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final DidipayLoadingDelegate delegate;
    /**
     * Kept here rather than on the paint, because draw resets the paint's colour and then scales
     * its alpha by this value.
     */
    private int alpha = 255;

    private DidipayLoadingDrawable(Builder b) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(b.strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        delegate = new ArcDelegate(this, b);
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas, paint);
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        // Half the stroke is inset on every side so the stroke stays inside the bounds: a 100 px
        // square with an 8 px stroke gives an arc rect from 4 to 96.
        float inset = paint.getStrokeWidth() / 2f;
        bounds.set(r.left + inset, r.top + inset, r.right - inset, r.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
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
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public boolean isRunning() {
        return ((ArcDelegate) delegate).animator.isRunning();
    }

    public void progressiveStop() {
        delegate.progressiveStop(null);
    }

    public void progressiveStop(OnEndListener listener) {
        delegate.progressiveStop(listener);
    }

    public void changeToLoading() {
        delegate.changeToLoading();
    }

    public void changeToSuccess(Bitmap bitmap) {
        delegate.changeToSuccess(bitmap);
    }

    /** Draws the turning arc, or the success image once changed to success. */
    private static final class ArcDelegate implements DidipayLoadingDelegate {
        final DidipayLoadingDrawable drawable;
        final int[] colors;
        final int backGroundColor;
        final float sweepSpeed;
        final int minSweep;
        final int maxSweep;
        final ValueAnimator animator;
        float fraction;
        int turns;
        Bitmap success;
        OnEndListener endListener;

        ArcDelegate(DidipayLoadingDrawable drawable, Builder b) {
            this.drawable = drawable;
            this.colors = b.colors;
            this.backGroundColor = b.backGroundColor;
            this.sweepSpeed = b.sweepSpeed;
            this.minSweep = b.minSweepAngle;
            this.maxSweep = b.maxSweepAngle;
            animator = ValueAnimator.ofFloat(0f, 1f);
            // Rotation speed 2 gives 1000 ms per turn and 0.5 gives 4000 ms; speeds under 0.1,
            // including 0 and negatives, are held at 0.1, so a turn lasts at most 20000 ms.
            animator.setDuration((long) (TURN_MS / Math.max(0.1f, b.rotationSpeed)));
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                drawable.invalidateSelf();
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(android.animation.Animator a) {
                    // Counted on every repeat, so the colour changes once per turn; with a single
                    // colour it stays the same.
                    turns++;
                    if (endListener != null) {
                        // The listener is cleared before stop and before it is called, so it runs
                        // only once, after the arc has finished a turn.
                        OnEndListener l = endListener;
                        endListener = null;
                        stop();
                        l.onEnd(drawable);
                    }
                }
            });
        }

        @Override
        public void start() {
            // An animator that has already started is left running, so calling start during a run
            // does not jump the arc back to the top.
            if (!animator.isStarted()) {
                animator.start();
            }
        }

        @Override
        public void progressiveStop(OnEndListener onEndListener) {
            // When nothing is running, the listener (if any) is told at once and no stop is left
            // pending.
            if (!animator.isRunning()) {
                if (onEndListener != null) {
                    onEndListener.onEnd(drawable);
                }
                return;
            }
            // A null listener becomes an empty one, because a non-null endListener is what marks a
            // stop as pending for the next repeat.
            endListener = onEndListener == null ? d -> { } : onEndListener;
        }

        @Override
        public void stop() {
            // cancel leaves the fraction where it was, so the redraw shows the arc frozen at that
            // point, or shows the success image.
            animator.cancel();
            drawable.invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            RectF r = drawable.bounds;
            if (backGroundColor != 0) {
                paint.setColor(backGroundColor);
                // setColor replaces the paint's alpha with the colour's own, so the alpha is
                // scaled by the drawable's alpha afterwards: a colour at 255 with drawable alpha
                // 128 is drawn at 128.
                paint.setAlpha(paint.getAlpha() * drawable.alpha / 255);
                canvas.drawArc(r, 0, 360, false, paint);
            }
            // On success the arc is skipped but the background ring is kept, with the image
            // centred on the bounds.
            if (success != null) {
                canvas.drawBitmap(success, r.centerX() - success.getWidth() / 2f,
                        r.centerY() - success.getHeight() / 2f, null);
                return;
            }
            // the sweep grows over the first half of a turn and shrinks over the second
            float wave = (float) Math.abs(Math.sin(Math.PI * fraction * sweepSpeed));
            // With min 20, max 300 and sweep speed 1, fraction 0.25 gives a wave of about 0.71 and
            // a sweep of about 218 degrees; fraction 0.5 gives the full 300.
            float sweep = minSweep + (maxSweep - minSweep) * wave;
            paint.setColor(colors[turns % colors.length]);
            paint.setAlpha(paint.getAlpha() * drawable.alpha / 255);
            // A start angle of -90 puts fraction 0 at the top; the sweep is kept at 1 degree or
            // more so the arc does not vanish when min is 0.
            canvas.drawArc(r, 360f * fraction - 90f, Math.max(1f, sweep), false, paint);
        }

        @Override
        public void changeToLoading() {
            success = null;
            start();
        }

        @Override
        public void changeToSuccess(Bitmap bitmap) {
            // The image is set before stop is called, so stop's redraw already shows it.
            success = bitmap;
            stop();
        }
    }

    /** The indicator's look; unset values are the wallet's defaults. */
    public static class Builder {
        float sweepSpeed = 1f;
        float rotationSpeed = 1f;
        float strokeWidth;
        int minSweepAngle = 20;
        int maxSweepAngle = 300;
        int backGroundColor;
        int[] colors = {0xFFFC9153};

        public Builder(Context context) {
            // The default stroke is 4 dp converted to pixels: density 3 gives 12 px.
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        /** For layout previews: the defaults, read from no attributes. */
        public Builder(Context context, boolean editMode) {
            this(context);
        }

        public Builder sweepSpeed(float speed) {
            this.sweepSpeed = speed;
            return this;
        }

        public Builder rotationSpeed(float speed) {
            this.rotationSpeed = speed;
            return this;
        }

        public Builder strokeWidth(float width) {
            this.strokeWidth = width;
            return this;
        }

        public Builder minSweepAngle(int angle) {
            this.minSweepAngle = angle;
            return this;
        }

        public Builder maxSweepAngle(int angle) {
            this.maxSweepAngle = angle;
            return this;
        }

        public Builder backGroundColor(int color) {
            this.backGroundColor = color;
            return this;
        }

        public Builder color(int color) {
            this.colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public DidipayLoadingDrawable build() {
            return new DidipayLoadingDrawable(this);
        }
    }
}
