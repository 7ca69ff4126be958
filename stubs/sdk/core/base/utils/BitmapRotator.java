// Stand-in for the face base SDK's picture helper (outside code): extra text is written into a
// JPEG picture as a comment segment right after its start marker; other data comes back as it is.
package sdk.core.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class BitmapRotator {
    private BitmapRotator() {
    }

    public static byte[] attachExtra(Context context, byte[] jpeg, String extra) {
        byte[] text = extra.getBytes(StandardCharsets.UTF_8);
        if (jpeg.length < 2 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8 || text.length > 0xFFFD) {
            return jpeg;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(jpeg.length + text.length + 4);
        out.write(jpeg, 0, 2);
        out.write(0xFF);
        out.write(0xFE);
        int len = text.length + 2;
        out.write(len >> 8);
        out.write(len & 0xFF);
        out.write(text, 0, text.length);
        out.write(jpeg, 2, jpeg.length - 2);
        return out.toByteArray();
    }
}
