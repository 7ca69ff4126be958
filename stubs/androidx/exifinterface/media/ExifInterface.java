/*
 * androidx's picture-tag reader, which Glide reads a picture's orientation with (Glide's own
 * dependency; the registries reachable here don't serve it): the two members Glide calls, on
 * Android's own android.media.ExifInterface.
 */
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream in) throws IOException {
        exif = new android.media.ExifInterface(in);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
