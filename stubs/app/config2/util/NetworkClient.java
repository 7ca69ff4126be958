// Stand-in for the face SDK's network client (outside code): posts a JSON body with okhttp to the
// URL (pointed at this machine by app.rpc.core.Backend) and reads the answer's "data" object as the
// callback's result type. A request that fails or an answer that can't be read ends in onFailed; a
// data code other than the server's success code in onBizFailed. Callbacks run on the main thread.
package app.config2.util;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.face.base.http.BizCallback;
import app.rpc.core.Backend;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetworkClient {
    public static final int CODE_NETWORK = -1;
    public static final int CODE_PARSE = -2;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NetworkClient() {
    }

    public static <T extends BaseInnerResult> void post(String url, String json, final BizCallback<T> callback) {
        final Type type = resultType(callback);
        Request request = new Request.Builder().url(Backend.rewrite(url))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailed(CODE_NETWORK, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                final T result;
                try {
                    JsonElement root = JsonParser.parseString(body);
                    JsonElement data = root.isJsonObject() ? ((JsonObject) root).get("data") : null;
                    result = data == null || data.isJsonNull() ? null : new Gson().<T>fromJson(data, type);
                } catch (RuntimeException e) {
                    MAIN.post(() -> callback.onFailed(CODE_PARSE, "unreadable answer: " + e.getMessage()));
                    return;
                }
                MAIN.post(() -> {
                    if (result == null) {
                        callback.onFailed(CODE_PARSE, "no data (HTTP " + response.code() + ")");
                    } else if (result.code != BaseInnerResult.CODE_SUCCESS) {
                        callback.onBizFailed(result.code, result.message);
                    } else {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /** The T of the callback's class (BizCallback<T>), else BaseInnerResult. */
    private static Type resultType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == BizCallback.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return BaseInnerResult.class;
    }
}
