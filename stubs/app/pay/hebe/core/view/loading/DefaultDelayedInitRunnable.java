// Stand-in for the finance SDK's circular progress drawable (outside code): an arc in the stroke
// colour (or the first of the colours) on a ring in the background colour, turning while started;
// showSuccess stops it and draws the given icon in the middle. The SDK's sweep animation is not
// rebuilt: the arc keeps the largest sweep angle.
package app.pay.hebe.core.view.loading;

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
import android.os.SystemClock;

public class DefaultDelayedInitRunnable extends Drawable implements Animatable {

    /** Set on the drawable by the loading bar; the stand-in has no animation events to report. */
    public interface AnimationListener {
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rotationSpeed;
    private final int sweepAngle;
    private boolean running;
    private long startTime;
    private Bitmap successIcon;
    private AnimationListener listener;

    DefaultDelayedInitRunnable(Builder builder) {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(builder.strokeWidth);
        arcPaint.setColor(builder.colors != null && builder.colors.length > 0 ? builder.colors[0] : builder.color);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(builder.strokeWidth);
        ringPaint.setColor(builder.backgroundColor);
        rotationSpeed = builder.rotationSpeed;
        sweepAngle = builder.maxSweepAngle;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void showSuccess(Bitmap icon) {
        running = false;
        successIcon = icon;
        invalidateSelf();
    }

    @Override
    public void start() {
        successIcon = null;
        running = true;
        startTime = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (successIcon != null) {
            canvas.drawBitmap(successIcon, bounds.exactCenterX() - successIcon.getWidth() / 2f,
                    bounds.exactCenterY() - successIcon.getHeight() / 2f, null);
            return;
        }
        float inset = arcPaint.getStrokeWidth() / 2f;
        float size = Math.min(bounds.width(), bounds.height()) - 2 * inset;
        RectF oval = new RectF(bounds.exactCenterX() - size / 2f, bounds.exactCenterY() - size / 2f,
                bounds.exactCenterX() + size / 2f, bounds.exactCenterY() + size / 2f);
        canvas.drawOval(oval, ringPaint);
        float angle = running ? ((SystemClock.uptimeMillis() - startTime) * 0.36f * rotationSpeed) % 360f : 0f;
        canvas.drawArc(oval, angle, sweepAngle, false, arcPaint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        arcPaint.setAlpha(alpha);
        ringPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arcPaint.setColorFilter(colorFilter);
        ringPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private float strokeWidth;
        private int minSweepAngle = 0;
        private int maxSweepAngle = 300;
        private int backgroundColor;
        private int color = 0xFFFC9153;
        private int[] colors;

        public Builder(Context context) {
            strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        }

        /** In the layout editor the defaults are all there is. */
        public Builder(Context context, boolean editMode) {
            this(context);
        }

        public Builder setSweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder setRotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setMinSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder setMaxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public DefaultDelayedInitRunnable build() {
            return new DefaultDelayedInitRunnable(this);
        }
    }
}
