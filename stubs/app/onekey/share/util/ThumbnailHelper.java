/* Stand-in for the share SDK's thumbnail helper (outside code): a share's thumbnail of at most the
 * given size. Called members only. */
package app.onekey.share.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ThumbnailHelper {

    private ThumbnailHelper() {
    }

    /**
     * The bitmap scaled into width x height: CENTER_CROP fills the box and crops the overflow, the
     * other types fit the whole bitmap inside it. A bitmap already inside the box is kept as is,
     * but for CENTER_CROP. With recycle the source is recycled once a new bitmap is made.
     */
    public static Bitmap createThumb(Bitmap source, float width, float height, ImageView.ScaleType scaleType, boolean recycle) {
        if (source == null) {
            return null;
        }
        float fit = Math.min(width / source.getWidth(), height / source.getHeight());
        float fill = Math.max(width / source.getWidth(), height / source.getHeight());
        Bitmap thumb;
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * fill)),
                    Math.max(1, Math.round(source.getHeight() * fill)), true);
            int w = Math.min(scaled.getWidth(), Math.round(width));
            int h = Math.min(scaled.getHeight(), Math.round(height));
            thumb = Bitmap.createBitmap(scaled, (scaled.getWidth() - w) / 2, (scaled.getHeight() - h) / 2, w, h);
        } else if (fit < 1f) {
            thumb = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * fit)),
                    Math.max(1, Math.round(source.getHeight() * fit)), true);
        } else {
            return source;
        }
        if (recycle && thumb != source) {
            source.recycle();
        }
        return thumb;
    }
}
