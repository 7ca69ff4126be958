/* Stand-in for the Weex engine's image load options (outside code, not served): the element's
 * listener told when its image has loaded or failed (none: the stand-in renders no elements). */
package com.taobao.weex.common;

public class WXImageStrategy {
    private ImageListener imageListener;

    public ImageListener getImageListener() {
        return imageListener;
    }

    public interface ImageListener {
        void onImageFinish(String url, android.widget.ImageView imageView, boolean result, java.util.Map extra);
    }
}
