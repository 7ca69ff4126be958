/*
 * Loads an image from a URL into an ImageView with Glide, using one resource id as both the
 * placeholder and the error image.
 */
package pay.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Generic image loader.
 *
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, -1);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int holder) {
        // A null view ends the call with no request made.
        if (imageView == null) {
            return;
        }

        RequestBuilder builder = Glide.with(context)
                .load(url).placeholder(holder);
        builder = (RequestBuilder) builder.error(holder);
        builder.into(imageView);
    }
}
