/* Stand-in for the face SDK's log transport (outside code): each report is posted as JSON (its
 * fields, with the info this transport was made with) to its URL, which the backend setting
 * points at this machine; sending happens on a worker, a failure is logged and dropped. The
 * public key of init is kept for the caller only: the stand-in sends plain JSON. */
package app.log.task;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import app.rpc.core.Backend;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Transport {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Gson GSON = new Gson();
    public static String defaultUrl;
    public static String publicKey;

    public String url;
    public final Map<String, Object> info;

    public static void init(String url, String key) {
        defaultUrl = url;
        publicKey = key;
    }

    public Transport(String url) {
        this(url, null);
    }

    public Transport(String url, Map<String, Object> info) {
        this.url = url;
        this.info = info == null ? Collections.<String, Object>emptyMap() : info;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The JSON that send posts: the report's fields, then the info for each one it lacks. */
    public String body(Object report) {
        JsonElement tree = GSON.toJsonTree(report);
        JsonObject json = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, Object> e : info.entrySet()) {
            if (!json.has(e.getKey())) {
                json.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            }
        }
        return json.toString();
    }

    public void send(Object report) {
        String target = url != null ? url : defaultUrl;
        if (target == null || report == null) {
            return;
        }
        Request request = new Request.Builder().url(Backend.rewrite(target))
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body(report)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                android.util.Log.w("Transport", "log report not sent: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
