/*
 * Default delivery for an image blur: if the request has no callback of its own, the ImageView
 * gets the drawable; if it has one, the drawable goes there and the ImageView is left untouched.
 */
package app.ui.blur;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageViewBlurCallback implements AsyncBlur.BlurCallback {
    public final Blur.BitmapBlurRequest request;
    public final ImageView imageView;

    public ImageViewBlurCallback(Blur.BitmapBlurRequest request, ImageView imageView) {
        this.request = request;
        this.imageView = imageView;
    }

    @Override
    public void onBlurred(BitmapDrawable bitmap) {
        if (Blur.BitmapBlurRequest.getCallback(request) == null)
            imageView.setImageDrawable(bitmap);
        else {
            Blur.BitmapBlurRequest.getCallback(request).onBlurred(bitmap);
        }
    }
}
