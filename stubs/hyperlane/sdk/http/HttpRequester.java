package hyperlane.sdk.http;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the install-attribution SDK's transport (outside code, an ad service not rebuilt):
 * its server can't be had, so no request leaves the machine and each one is answered as not
 * delivered.
 */
public class HttpRequester {

    private static final HttpRequester INSTANCE = new HttpRequester();

    public interface Callback {
        void onSuccess(String response);

        void onFailure(Exception e);
    }

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    public void sendRequest(String eventName, String url, Map params, Callback callback) {
        callback.onFailure(new IOException("attribution server not available: " + url));
    }
}
