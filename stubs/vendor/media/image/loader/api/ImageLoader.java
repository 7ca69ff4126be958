/* Stand-in for the image SDK's loader contract (outside code): loads an image url as a bitmap and
 * answers through the callback. */
package vendor.media.image.loader.api;

import android.content.Context;

import igimage.api.callback.ImageCallbacks;

public interface ImageLoader {
    void loadImage(Context context, String imageUrl, ImageCallbacks.BitmapCallback callback);
}
