package app.net.rpc.converter;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import app.codec.BodyReader;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stand-in for the RPC SDK's form body writer (outside code): the parameters as a url-encoded
 * form, or as JSON or multipart when the call's content type says so. Values that are not text or
 * numbers are written as JSON. It reads no answers.
 */
public class FormConverter implements BodyReader {

    static final Gson GSON = new Gson();

    @Override
    public RequestBody write(Map<String, Object> params, String contentType) throws IOException {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.contains("json")) {
            return RequestBody.create(MediaType.parse(contentType), GSON.toJson(GsonConverter.plain(params)));
        }
        if (type.startsWith("multipart/")) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    builder.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else if (v instanceof byte[]) {
                    builder.addFormDataPart(e.getKey(), e.getKey(), RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) v));
                } else {
                    builder.addFormDataPart(e.getKey(), text(v));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            builder.add(e.getKey(), text(e.getValue()));
        }
        return builder.build();
    }

    /** A parameter value as request text: strings, numbers and booleans as they are, the rest as JSON. */
    public static String text(Object v) {
        if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character) {
            return String.valueOf(v);
        }
        return GSON.toJson(GsonConverter.plain(v));
    }
}
