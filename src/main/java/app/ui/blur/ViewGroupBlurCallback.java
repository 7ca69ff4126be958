/*
 * Blur callback for a ViewGroup target: passes the builder, the group and the finished drawable to
 * Blur.BlurBuilder.applyDrawable.
 */
package app.ui.blur;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

public class ViewGroupBlurCallback implements AsyncBlur.BlurCallback {
    public final Blur.BlurBuilder builder;
    public final ViewGroup group;

    public ViewGroupBlurCallback(Blur.BlurBuilder builder, ViewGroup group) {
        this.builder = builder;
        this.group = group;
    }

    @Override
    public void onBlurred(BitmapDrawable bitmap) {
        Blur.BlurBuilder.applyDrawable(builder, group, bitmap);
    }
}
