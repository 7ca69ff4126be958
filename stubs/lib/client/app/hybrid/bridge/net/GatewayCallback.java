/* Stand-in for the hybrid bridge's gateway answer (outside code): a page request's answer goes to
 * the page, its JSON as it came (a non-JSON text as {"data": text}); a failed request or a non-2xx
 * status answers {"errno": status or -1, "errmsg": ...}. */
package lib.client.app.hybrid.bridge.net;

import static app.hybrid.cache.FusionBridgeHandler.error;

import com.garmetro.garvilix.hybrid.module.net.GatewayRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.okhttp.HttpRpc;
import sdk.hybrid.bridge.JsCallback2;

public class GatewayCallback implements HttpRpc.HttpResponseCallback {
    private final GatewayRequest module;
    private final JsCallback2 callback;

    public GatewayCallback(GatewayRequest module, JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (!response.isSuccessful()) {
            callback.onCallBack(error(response.getStatus(), response.getReason()));
            return;
        }
        String text;
        try (InputStream in = response.getEntity().getContent()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            callback.onCallBack(error(-1, String.valueOf(e.getMessage())));
            return;
        }
        try {
            callback.onCallBack(new JSONObject(text));
        } catch (JSONException notJson) {
            JSONObject wrapped = new JSONObject();
            try {
                wrapped.put("data", text);
            } catch (JSONException ignored) {
                // a plain string
            }
            callback.onCallBack(wrapped);
        }
    }

    @Override
    public void onFailure(HttpRequest request, IOException e) {
        callback.onCallBack(error(-1, String.valueOf(e.getMessage())));
    }
}
