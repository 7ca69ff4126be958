/*
 * Builds blurred images: a BlurBuilder collects the blur parameters and either blurs a snapshot of
 * a container into an overlay view added to that container, or hands a bitmap to a
 * BitmapBlurRequest that puts the result into an ImageView. Each path blurs on the calling thread
 * or, once async is set, through AsyncBlur with a callback that finishes the showing. The overlay
 * carries the tag from getTag, which removeTaggedView looks for to take it down again.
 */
package app.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 模糊效果的构建入口，支持同步或异步显示
 */
public class Blur {
    public static final String EMPTY_TAG = "";

    public static String getTag() {
        return EMPTY_TAG;
    }

    /**
     * 创建一个{@link BlurBuilder}
     *
     * @param context context
     * @return {@link BlurBuilder}
     */
    public static BlurBuilder builder(Context context) {
        return new BlurBuilder(context);
    }

    /**
     * 根据标记移除模糊层
     *
     * @param container 包含模糊层的容器，一般是{@link ViewGroup}
     */
    public static void removeTaggedView(ViewGroup container) {
        // Only the first view found with the tag is removed, so one call takes down one overlay.
        View view = container.findViewWithTag(EMPTY_TAG);
        if (view != null) {
            container.removeView(view);
        }
    }

    public static class BlurBuilder {
        public Context context;
        public View view;
        public boolean async;
        public boolean animate;
        public int duration = 300;
        public BitmapBlurRequest.BlurredDrawableCallback callback;
        /**
         * Shared by this builder and every request made from it, so the sizes a request writes
         * also land in the builder's params.
         */
        public BlurParams params;

        public BlurBuilder(Context context) {
            this.context = context;
            view = new View(context);
            view.setTag(Blur.getTag());
            params = new BlurParams();
        }

        public BlurBuilder setOverlayColor(int overlayColor) {
            this.params.overlayColor = overlayColor;
            return this;
        }

        public BlurBuilder setRadius(int radius) {
            this.params.radius = radius;
            return this;
        }

        public BlurBuilder setSampling(int sampling) {
            this.params.sampling = sampling;
            return this;
        }

        /**
         * A callback is used only by a background blur, so giving one turns async on as well.
         */
        public BlurBuilder setCallback(BitmapBlurRequest.BlurredDrawableCallback callback) {
            this.async = true;
            this.callback = callback;
            return this;
        }

        public BlurBuilder enableAsync() {
            this.async = true;
            return this;
        }

        public BlurBuilder enableAnimation() {
            this.animate = true;
            return this;
        }

        public BlurBuilder setAnimationDuration(int durationMills) {
            this.animate = true;
            this.duration = durationMills;
            return this;
        }

        /**
         * The request gets this params object itself but copies of the async flag and callback, so
         * later setter calls still change its params but not its flag.
         */
        public BitmapBlurRequest blur(Bitmap bitmap) {
            return new BitmapBlurRequest(context, bitmap, params, async, callback);
        }

        public void blurInto(ViewGroup container) {
            // The container must already be measured: before layout both sizes are zero.
            this.params.width = container.getMeasuredWidth();
            this.params.height = container.getMeasuredHeight();
            if (async) {
                // Enabling the cache and destroying the old one makes getDrawingCache draw the
                // container as it is now; low quality keeps the snapshot cheap, as it is blurred
                // anyway.
                container.setDrawingCacheEnabled(true);
                container.destroyDrawingCache();
                container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
                Bitmap cache = container.getDrawingCache();
                new AsyncBlur(context, cache, params, new ViewGroupBlurCallback(this, container)).execute();
            } else {
                showDrawable(container, new BitmapDrawable(context.getResources(), BlurUtils.getBlurredViewSnapshot(container, params)));
            }
        }

        private void showDrawable(ViewGroup container, final Drawable drawable) {
            // The blurred image becomes the overlay's background and the overlay is added above
            // the container's children; the builder has one overlay, and a view can sit in only
            // one parent at a time.
            BlurHelper.setDrawable(this.view, drawable);
            container.addView(this.view);
            if (animate) {
                BlurHelper.fadeIn(this.view, duration);
            }
        }

        /**
         * Gives code outside the builder the private showing step, with the same adding and
         * optional fade-in.
         */
        public static void applyDrawable(BlurBuilder builder, ViewGroup container, Drawable bitmap) {
            builder.showDrawable(container, bitmap);
        }
    }

    public static class BitmapBlurRequest {
        public Context context;
        public Bitmap bitmap;
        public BlurParams params;
        public boolean async;
        public BitmapBlurRequest.BlurredDrawableCallback callback;

        public BitmapBlurRequest(Context context, Bitmap bitmap, BlurParams params, boolean async, BitmapBlurRequest.BlurredDrawableCallback callback) {
            this.context = context;
            this.bitmap = bitmap;
            this.params = params;
            this.async = async;
            this.callback = callback;
        }

        public void applyTo(ImageView imageView) {
            // The output size is the bitmap's own size, written into the params shared with the
            // builder.
            this.params.width = bitmap.getWidth();
            this.params.height = bitmap.getHeight();

            if (async) {
                new AsyncBlur(context, bitmap, params, new ImageViewBlurCallback(this, imageView)).execute();
            } else {
                imageView.setImageDrawable(new BitmapDrawable(context.getResources(), BlurUtils.blurBitmapWithParams(context, bitmap, params)));
            }
        }

        public static BitmapBlurRequest.BlurredDrawableCallback getCallback(BitmapBlurRequest request) {
            return request.callback;
        }

        public interface BlurredDrawableCallback {
            void onBlurred(BitmapDrawable blurredBitmapDrawable);
        }
    }
}
