/* Stand-in for the image SDK's callbacks (outside code). */
package igimage.api.callback;

import android.graphics.Bitmap;

public final class ImageCallbacks {
    private ImageCallbacks() {
    }

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String message);
    }
}
