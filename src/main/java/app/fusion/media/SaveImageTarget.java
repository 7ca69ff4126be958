/*
 * Glide target for the image being saved. A loaded bitmap goes to the module's
 * saveBitmapToGallery, and a failed load is reported as code 1 with "onLoadFailed". Both paths use
 * the module and bridge callback of the SaveImagePermissionCallback this target was built with.
 */
package app.fusion.media;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class SaveImageTarget extends SimpleTarget<Bitmap> {

    /** task */
    public final SaveImagePermissionCallback task;

    /**
     * constructor
     *
     * @param task task
     */
    public SaveImageTarget(SaveImagePermissionCallback task) {
        this.task = task;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        task.module.saveBitmapToGallery(resource, task.callback);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        task.module.handleSaveImageResult(1, "onLoadFailed", task.callback);
    }
}
