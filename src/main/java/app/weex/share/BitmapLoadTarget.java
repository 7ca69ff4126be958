/*
 * Glide target that hands a loaded bitmap, or a failure, to the callback of the load task that
 * created it; when that callback is null, the result is dropped.
 */
package app.weex.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoadTarget extends SimpleTarget<Bitmap> {

    public final GlideImageLoader.GlideLoadTask task;

    public BitmapLoadTarget(GlideImageLoader.GlideLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (GlideImageLoader.GlideLoadTask.getCallback(task) != null) {
            GlideImageLoader.GlideLoadTask.getCallback(task).onSuccess(resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

        // Failure reports only the fixed message onLoadFailed; the error drawable is not passed
        // on.
        if (GlideImageLoader.GlideLoadTask.getCallback(task) != null) {
            GlideImageLoader.GlideLoadTask.getCallback(task).onFailure("onLoadFailed");
        }

    }
}
