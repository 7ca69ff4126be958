package calbevo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the face requests share: the face server's URLs, a request object's JSON turned into form
 * or multipart fields, a signature over the fields, answers handed to the face callbacks, and the
 * download of the model files.
 */
public final class CallbackUtils {
    /** The face server; the backend setting points it at this machine. */
    public static final String BASE_URL = "https://security.example/";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackUtils() {
    }

    public interface DownloadListener {
        void onModelsDownloaded(boolean ok);
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /** The URL of one face API, named by its key. */
    public static String getServiceUrl(String key) {
        return BASE_URL + key;
    }

    public static String getUrl(String key) {
        return getServiceUrl(key);
    }

    /** The URL of a push channel: a service key too. */
    public static String wrap(String channel) {
        return getServiceUrl(channel);
    }

    /** The top-level fields of a JSON object, each as text; objects and arrays as their JSON. */
    public static Map<String, Object> toParamMap(String json) {
        Map<String, Object> map = parseRawMap(json);
        return map == null ? new TreeMap<String, Object>() : map;
    }

    /** The same fields as multipart parts; null when the JSON is no object. */
    public static Map<String, Object> toPartMap(String json) {
        return parseRawMap(json);
    }

    public static Map<String, Object> parseRawMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new TreeMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value != JSONObject.NULL) {
                    map.put(key, String.valueOf(value));
                }
            }
            return map;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The fields with "sign": the MD5 of the fields sorted by name as k=v joined by &. */
    public static Map<String, Object> buildSignParams(String json) {
        Map<String, Object> map = toParamMap(json);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        map.put("sign", md5(text.toString()));
        return map;
    }

    @SuppressWarnings("unchecked")
    public static void deliverSuccess(AbsHttpCallback callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void deliverFailure(AbsHttpCallback callback, IOException e) {
        if (callback != null) {
            callback.onFailed(-1, e == null ? null : e.getMessage());
        }
    }

    /** As deliverSuccess, on the main thread. */
    public static void postSuccess(AbsHttpCallback callback, Object result) {
        MAIN.post(() -> deliverSuccess(callback, result));
    }

    public static void postFailure(AbsHttpCallback callback, IOException e) {
        MAIN.post(() -> deliverFailure(callback, e));
    }

    /** Downloads url into file on a worker thread; the listener hears on the main thread. */
    public static void download(Context context, String url, File file, DownloadListener listener) {
        new Thread(() -> {
            boolean ok = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    ok = true;
                }
            } catch (IOException | IllegalArgumentException e) {
                ok = false;
            }
            final boolean done = ok;
            MAIN.post(() -> listener.onModelsDownloaded(done));
        }, "face-download").start();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
