// Stand-in for the face base SDK's upload converter (outside code): a call's fields go out as a
// multipart form, pictures (ImagePart) as JPEG file parts and everything else as text parts; the
// answer is left to the JSON reader.
package sdk.core.base.http;

import java.io.IOException;
import java.util.Map;

import app.codec.ValueConverter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ResultAdapter implements ValueConverter {
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /** A picture to upload, with the file name the server sees. */
    public static class ImagePart {
        public final byte[] data;
        public final String fileName;

        public ImagePart(byte[] data, String fileName) {
            this.data = data;
            this.fileName = fileName;
        }
    }

    @Override
    public RequestBody write(Map<String, Object> params, String contentType) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object v = e.getValue();
            if (v instanceof ImagePart) {
                ImagePart part = (ImagePart) v;
                body.addFormDataPart(e.getKey(), part.fileName, RequestBody.create(JPEG, part.data));
            } else if (v != null) {
                body.addFormDataPart(e.getKey(), String.valueOf(v));
            }
        }
        return params.isEmpty() ? null : body.build();
    }
}
