/*
 * Glide target that lets the base class set the drawable on the view, then tells the strategy's
 * image listener, if there is one, whether loading succeeded.
 */
package app.weex.share;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class WeexImageViewTarget extends DrawableImageViewTarget {

    public final ImageViewLoadRunnable r;

    public WeexImageViewTarget(ImageViewLoadRunnable r, ImageView view) {
        super(view);
        this.r=r;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // The base call runs first, so the listener sees the view already showing the new
        // drawable.
        super.onResourceReady(drawable, transition);

        if (r.strategy != null && r.strategy.getImageListener() != null) {
            r.strategy.getImageListener().onImageFinish(r.url, view, true, null);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);

        if (r.strategy != null && r.strategy.getImageListener() != null) {
            r.strategy.getImageListener().onImageFinish(r.url, view, false, null);
        }
    }



}
