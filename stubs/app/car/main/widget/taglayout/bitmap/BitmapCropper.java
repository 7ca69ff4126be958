/* Stand-in for a bitmap helper of the tag layout library (outside code that can't be had; no file
 * of its package is in the program): scales a bitmap to fill the given size, keeping its aspect
 * ratio and cropping what overflows about the centre. Called members only. */
package app.car.main.widget.taglayout.bitmap;

import android.graphics.Bitmap;

public final class BitmapCropper {

    private BitmapCropper() {
    }

    public static Bitmap scaleToFill(Bitmap source, int width, int height) {
        if (width <= 0 || height <= 0) {
            return source;
        }
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int scaledWidth = Math.max(width, Math.round(source.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }
}
