/*
 * Loads an image URL into an ImageView with Glide, one resource serving as both placeholder and
 * error image; a null view skips loading, and loadImage passes -1 as that resource.
 */
package dcep.support;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class DcepImageLoader {
    public static void loadImage(Context context, String url, ImageView view) {
        loadImageWithPlaceholder(context, url, view, -1);
    }
    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int placeHolderResId) {
        if (null == view) {
            return;
        }

        Glide.with(context).load(url).placeholder(placeHolderResId).error(placeHolderResId).into(view);
    }
}
