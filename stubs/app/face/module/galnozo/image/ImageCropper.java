// Stand-in for the mask SDK's picture helper (outside code): the camera's JPEG turned upright by
// the preview's rotation and encoded again as JPEG; data that is no picture is passed on as it is.
package app.face.module.galnozo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public final class ImageCropper {
    private ImageCropper() {
    }

    public static byte[] crop(Context context, byte[] jpeg, int rotation) {
        Bitmap picture = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (picture == null) {
            return jpeg;
        }
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
