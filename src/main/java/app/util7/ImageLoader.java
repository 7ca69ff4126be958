/*
 * Loads an image URL as a bitmap into an ImageView with Glide. It shows the placeholder resource
 * while loading and the error resource if loading fails.
 */
package app.util7;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * 加載網絡圖，使用Glide
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder, int errorImage) {
        Glide.with(context).asBitmap().load(url)
                .placeholder(placeholder)
                .error(errorImage)
                .into(view);
    }
}
