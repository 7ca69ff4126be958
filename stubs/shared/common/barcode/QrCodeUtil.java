/*
 * Replacement of the outside barcode helper: the QR code (square) and the barcode (Code 128, of
 * the given width and height) are encoded by zxing (served) and drawn black on white.
 */
package shared.common.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrCodeUtil {
    private QrCodeUtil() {
    }

    /** @return the code's bitmap, or null when the content is empty or can't be encoded */
    public static Bitmap createQrBitmap(String content, int size) {
        return draw(content, BarcodeFormat.QR_CODE, size, size);
    }

    /** The QR code under the name the wallet's payment code calls. */
    public static Bitmap createQrCode(String content, int size) {
        return createQrBitmap(content, size);
    }

    /** @return the Code 128 barcode's bitmap, or null when the content is empty or can't be encoded */
    public static Bitmap createBarCode(String content, int width, int height) {
        return draw(content, BarcodeFormat.CODE_128, width, height);
    }

    private static Bitmap draw(String content, BarcodeFormat format, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            BitMatrix matrix = format == BarcodeFormat.QR_CODE
                    ? new QRCodeWriter().encode(content, format, width, height)
                    : new Code128Writer().encode(content, format, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
