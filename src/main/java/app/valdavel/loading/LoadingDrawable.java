/*
 * Drawable that hands drawing and animation to a LoadingSpinner it creates, and owns the arc paint
 * and arc rectangle exposed through getPaint and getArcBounds. It is built only through Builder,
 * which fills a SpinnerConfig with defaults from resources. start and stop check a running flag,
 * so repeated calls leave the spinner alone.
 */
package app.valdavel.loading;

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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.garmetro.finance.dcep.R;

/**
 * The dcep loading bar's indeterminate drawable: a disc with a rotating arc, drawn and animated by
 * its {@link LoadingSpinner}; it switches to a success image and fades out to a finish callback.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    /** Told once the fade-out that {@link #stopLoading()} starts has ended. */
    public interface FinishCallback {
        void onFinish(LoadingDrawable drawable);
    }

    /**
     * Inset by half the stroke width in onBoundsChange so the stroked arc stays inside the bounds.
     */
    private final RectF arcBounds = new RectF();
    private final Paint paint = new Paint();
    /**
     * Never given a colour or style here; only the alpha and colour filter set on the drawable
     * reach it.
     */
    private final Paint ringPaint = new Paint();
    private final LoadingSpinner spinner;
    private boolean running;
    private FinishCallback finishCallback;

    private LoadingDrawable(Context context, SpinnerConfig config) {
        paint.setAntiAlias(true);
        // Starts in the first configured colour. A config with an empty colours array throws here.
        paint.setColor(config.colors[0]);
        preparePaint(config);
        spinner = new LoadingSpinner(context, this, config);
    }

    /** The arc's paint: a round-capped stroke of the configured width in the current arc colour. */
    public Paint preparePaint(SpinnerConfig config) {
        // Changes and returns the drawable's own paint rather than a new one, so a later call with
        // another config restyles the arc already in use.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(config.strokeWidth);
        paint.setAntiAlias(true);
        return paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public RectF getArcBounds() {
        return arcBounds;
    }

    public void invalidate() {
        invalidateSelf();
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Switches the spinner to loading before start. If the drawable is already running, start
     * returns early and only the mode changes.
     */
    public void startLoading() {
        spinner.changeToLoading();
        start();
    }

    /** Fades the arc out; the finish callback is told when the fade ends. */
    public void stopLoading() {
        // Passes the callback set at the time of this call, so setting another one afterwards does
        // not affect this fade.
        spinner.fadeOut(finishCallback);
    }

    public void showSuccess(Bitmap bitmap) {
        spinner.changeToSuccess(bitmap);
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        spinner.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        spinner.stop();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The ring paint is passed in; the arc paint is not.
        spinner.draw(canvas, ringPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // With a stroke of 8 and bounds 0,0,100,100, the arc rectangle is 4,4,96,96. Run before
        // the stroke width changes, it keeps the old inset until the bounds change again.
        float inset = paint.getStrokeWidth() / 2f;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setAlpha replaces only the alpha of each paint's colour, keeping its RGB.
        paint.setAlpha(alpha);
        ringPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        ringPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever alpha is set.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final SpinnerConfig config = new SpinnerConfig();
        private final Context context;

        public Builder(@NonNull Context context) {
            this(context, false);
        }

        /** In edit mode (the layout editor) no resources are read: fixed defaults stand in. */
        public Builder(@NonNull Context context, boolean editMode) {
            this.context = context;
            // Both modes give a one-colour array; edit mode uses a fixed ARGB value instead of the
            // resource.
            int color = editMode ? 0xFFFC9153 : context.getResources().getColor(R.color.dcep_color_FC9153);
            config.colors = new int[]{color};
            // 0 is the fully transparent ARGB value; backgroundColor replaces it.
            config.loadingColor = 0;
            config.sweepSpeed = 1f;
            config.rotateSpeed = 1f;
            config.minAngle = 20;
            config.maxAngle = 300;
            // getDimension returns pixels, and edit mode uses 8 pixels in its place.
            config.strokeWidth = editMode ? 8f
                    : context.getResources().getDimension(R.dimen.dcep_loading_default_stroke_width);
            config.sweepInterpolator = new AccelerateDecelerateInterpolator();
            config.rotateInterpolator = new LinearInterpolator();
        }

        public Builder color(int color) {
            config.colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            // The array is kept as given, not copied. An empty one makes build throw when the
            // constructor reads its first colour.
            config.colors = colors;
            return this;
        }

        public Builder backgroundColor(int color) {
            config.loadingColor = color;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            config.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            config.rotateSpeed = rotationSpeed;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            config.strokeWidth = strokeWidth;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            config.minAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            config.maxAngle = maxSweepAngle;
            return this;
        }

        public LoadingDrawable build() {
            // Every build hands over this builder's single config object, so later builder calls
            // change the config already given to earlier drawables.
            return new LoadingDrawable(context, config);
        }
    }
}
