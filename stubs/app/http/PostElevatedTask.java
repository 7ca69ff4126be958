/*
 * The async HTTP library's client (outside code): runs requests on a base URL with
 * HttpURLConnection and answers a PostStopTask (status, headers, body). Addresses go through the
 * backend setting (app.rpc.core.Backend), so no run reaches another host. It keeps the factory of
 * background runners it is made with (d.v.a.asynchttp.AndroidClient gives AsyncTaskFactory).
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.rpc.core.Backend;

public class PostElevatedTask {
    private final PostInertialTask taskFactory;
    private final String baseUrl;
    private final PostTunnelFlagTask interceptor;

    public PostElevatedTask(PostInertialTask taskFactory, String baseUrl) {
        this(taskFactory, baseUrl, null);
    }

    public PostElevatedTask(PostInertialTask taskFactory, String baseUrl, PostTunnelFlagTask interceptor) {
        this.taskFactory = taskFactory;
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.interceptor = interceptor;
    }

    /** GET of the path with the request's parameters in the query; null when it fails. */
    public PostStopTask get(String path, PostVdrLinkTask request) {
        return sendQuietly(new VdrTimeoutTask("GET", withQuery(path, request), null, null));
    }

    public PostStopTask post(String path, String contentType, byte[] content) {
        return sendQuietly(new VdrTimeoutTask("POST", path, contentType, content));
    }

    public PostStopTask put(String path, String contentType, byte[] content) {
        return sendQuietly(new VdrTimeoutTask("PUT", path, contentType, content));
    }

    /** The request in its own method: parameters in the query of a GET or DELETE, else a form body. */
    public PostStopTask send(String path, PostVdrLinkTask request) {
        String method = request == null ? "GET" : request.getMethod();
        if ("GET".equals(method) || "DELETE".equals(method)) {
            return sendQuietly(new VdrTimeoutTask(method, withQuery(path, request), null, null));
        }
        byte[] form = request.encode().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return sendQuietly(new VdrTimeoutTask(method, path, "application/x-www-form-urlencoded;charset=UTF-8", form));
    }

    public PostStopTask execute(VdrTimeoutTask request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Backend.rewrite(baseUrl + request.path)).openConnection();
        conn.setRequestMethod(request.method);
        if (request.contentType != null) {
            conn.setRequestProperty("Content-Type", request.contentType);
        }
        if (interceptor != null) {
            interceptor.onPrepare(conn, request);
        }
        if (request.content != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.content);
            }
        }
        try {
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = is.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                }
            }
            return new PostStopTask(status, conn.getHeaderFields(), body.toByteArray());
        } finally {
            conn.disconnect();
        }
    }

    private PostStopTask sendQuietly(VdrTimeoutTask request) {
        try {
            return execute(request);
        } catch (IOException e) {
            return null;
        }
    }

    private static String withQuery(String path, PostVdrLinkTask request) {
        String query = request == null ? "" : request.encode();
        if (query.isEmpty()) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?") + query;
    }
}
