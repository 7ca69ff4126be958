/*
 * The async HTTP library's request interceptor (outside code): sees each connection before it is
 * sent, to add headers.
 */
package app.http;

import java.net.HttpURLConnection;

public interface PostTunnelFlagTask {
    void onPrepare(HttpURLConnection connection, VdrTimeoutTask request);
}
