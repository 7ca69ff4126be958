package app.ui.blur;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageViewBlurCallback implements AsyncBlur.BlurCallback {
    public final BlurUtils2.BitmapBlurRequest request;
    public final ImageView imageView;

    public ImageViewBlurCallback(BlurUtils2.BitmapBlurRequest request, ImageView imageView) {
        this.request = request;
        this.imageView = imageView;
    }

    @Override
    public void onBlurred(BitmapDrawable bitmap) {
        if (BlurUtils2.BitmapBlurRequest.getCallback(request) == null)
            imageView.setImageDrawable(bitmap);
        else {
            BlurUtils2.BitmapBlurRequest.getCallback(request).onBlurred(bitmap);
        }
    }
}
