/*
 * Receives HTTP outcomes: the raw response with its connection, a success body, or an error with
 * its connection.
 */
package gateway.core;

import java.net.HttpURLConnection;

public interface HttpResponseListener {

    void onResponse(HttpURLConnection connection, String response);

    void onSuccess(String response);

    void onError(HttpURLConnection connection, String response);
}
