/*
 * Wraps one HttpURLConnection for a URL and a set of request headers. openConnection3 builds the
 * connection, stores it in connection and connects it. connect adds the stored cookie, while
 * readContent and downloadTo connect without it, read a 200 body into a string or a file and then
 * disconnect. Failures come back as the negative codes below rather than as exceptions, and
 * getResponseCode returns the same codes, so callers compare a single int with 0 or 200. The
 * header, response and stream getters need a connection opened by an earlier call.
 */
package d.d.u.fusioncache;

import android.os.Looper;
import android.text.TextUtils;

import app.sdk.hybrid.FusionConfig;
import app.sdk.hybrid.util.IoUtils;
import app.sdk.hybrid.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpFetcher {
    /**
     * The error codes are negative, so they cannot clash with the HTTP status codes that
     * getResponseCode also returns.
     */
    public static final int RESULT_OK = 0;
    public static final int ERROR_NOT_HTTP = -100;
    public static final int ERROR_MALFORMED_URL = -101;
    public static final int ERROR_IO = -102;
    public static final int ERROR_TIMEOUT = -103;

    /**
     * The connect timeout is fixed; the read timeout is only a default that the configuration can
     * replace.
     */
    public static final int CONNECT_TIMEOUT_MS = 5000;
    public static final int READ_TIMEOUT_MS = 10000;

    public final String url;

    public Map<String, String> requestHeaders;

    public BufferedInputStream responseStream;

    public HttpURLConnection connection;

    public HttpFetcher(String url, Map<String, String> headers) {
        this.url = url;
        this.requestHeaders = headers;
        if (this.requestHeaders == null) {
            this.requestHeaders = new HashMap<>(1);
        }
    }

    public HttpFetcher(String url) {
        this.url = url;
        this.requestHeaders = new HashMap<>(1);
    }

    public static HttpURLConnection getConnection(HttpFetcher fetcher) {
        return fetcher.connection;
    }

    /**
     * Returns RESULT_OK (0) once connected, or a negative error code. This is the only caller that
     * passes true, so only this path sends the Cookie header.
     */
    public int connect() {
        return openConnection3(true);
    }

    public void disconnect() {
        if (connection != null) {
            // Disconnecting is network work, keep it off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()){
                AsyncDispatcher.instance.execute(new DisconnectTask(this));
            }else{
                connection.disconnect();
            }
        }
    }

    public String readContent() {
        // Connects without cookies. A result other than RESULT_OK, or a status other than 200,
        // leaves the empty string.
        int status = openConnection3(false);
        String content = "";
        if (status == RESULT_OK) {
            BufferedInputStream is = null;
            try {
                if (getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = getResponseStream();
                    if (null != is) {
                        content = StreamUtils.readString(is);
                    }
                }
            } finally {
                // Runs even when reading throws, so the stream is closed and the connection
                // released.
                IoUtils.closeQuietly(is);
                disconnect();
            }
        }
        return content;
    }

    public boolean downloadTo(final File toFile) {
        // A null target returns false without touching the network.
        if (toFile == null) {
            return false;
        }
        boolean result = false;
        try {
            // Connects without cookies. result stays false unless the status is 200, a stream is
            // obtained and the copy reports success.
            if (openConnection3(false) == RESULT_OK && getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedInputStream is = getResponseStream();
                if (null != is) {
                    if (!toFile.exists()) {
                        toFile.createNewFile();
                    }
                    toFile.createNewFile();
                    result = IoUtils.copy(is, new FileOutputStream(toFile));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            disconnect();
        }
        return result;
    }

    public BufferedInputStream getResponseStream() {
        // The stream is opened once and then reused. If opening fails, it stays null, and the next
        // call tries again.
        if (null != connection && responseStream == null) {
            try {
                InputStream is = connection.getInputStream();
                // A gzip Content-Encoding is unwrapped here, so callers read the decoded bytes.
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())){
                    responseStream = new BufferedInputStream(new GZIPInputStream(is));
                }else{
                    responseStream = new BufferedInputStream(is);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseStream;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public String getUrl() {
        return url;
    }

    public int getResponseCode() {
        int code;
        try {
            code = connection.getResponseCode();
        } catch (IOException e) {
            // Example: a read timeout here gives -103 and any other I/O failure gives -102; both
            // fail a comparison with 200.
            if (e instanceof SocketTimeoutException) {
                return ERROR_TIMEOUT;
            } else {
                return ERROR_IO;
            }
        }
        return code;
    }

    /**
     * Compares the response with the conditional values the request sent. A 304 counts as not
     * modified, and so does a 200 whose ETag or Last-Modified equals the value stored under the
     * lowercase key if-none-match or if-modified-since.
     */
    public boolean isNotModified(Map<String, String> headers) {
        // Without request headers nothing is compared and the answer is false, even for a 304.
        if (headers == null || headers.isEmpty()) {
            return false;
        }
        final int code = getResponseCode();
        if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true;
        }
        if (code == HttpURLConnection.HTTP_OK) {
            String value = getHeader("ETag");
            if (!TextUtils.isEmpty(value)) {
                String etagValue = headers.get("if-none-match");
                if (!TextUtils.isEmpty(etagValue)) {
                    if (value.equals(etagValue)) {
                        return true;
                    }
                }
            }
            value = getHeader("Last-Modified");
            if (!TextUtils.isEmpty(value)) {
                String etagValue = headers.get("if-modified-since");
                if (!TextUtils.isEmpty(etagValue)) {
                    if (value.equals(etagValue)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    private int openConnection3(final boolean withCookies) {
        HttpURLConnection connection;
        try {
            final URL url = new URL(this.url);
            final URLConnection urlConnection = url.openConnection();
            if (urlConnection instanceof HttpURLConnection) {
                // The field is set before connect, so disconnect can release the connection even
                // when connect throws.
                this.connection = connection = (HttpURLConnection) urlConnection;
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                // Only an Integer value is used; any other type, or no value, keeps the 10000 ms
                // default.
                Object obj = FusionConfig.get("read_timeout");
                int readTimeout = READ_TIMEOUT_MS;
                if(obj != null){
                    if(obj instanceof Integer){
                        readTimeout = (Integer)obj;
                    }
                }
                connection.setReadTimeout(readTimeout);
                connection.setInstanceFollowRedirects(true);
                if (requestHeaders != null && !requestHeaders.isEmpty()) {
                    for (Map.Entry<String, String> prop : requestHeaders.entrySet()) {
                        connection.setRequestProperty(prop.getKey(), prop.getValue());
                    }
                }
                // Set after the caller's headers, so a stored cookie replaces any Cookie header
                // among them.
                if (withCookies) {
                    final String cookie = FusionCache.instance.getCookie(this.url);
                    if (!TextUtils.isEmpty(cookie)) {
                        connection.setRequestProperty("Cookie", cookie);
                    }
                }
                connection.connect();
                return RESULT_OK;
            }
            return ERROR_NOT_HTTP;
        }catch(MalformedURLException e) {
            return ERROR_MALFORMED_URL;
        }catch(IOException e) {
            // A timeout returns -103 without printing; other I/O failures print their stack trace
            // and return -102.
            if(e instanceof SocketTimeoutException){
                return ERROR_TIMEOUT;
            }
            e.printStackTrace();
            return ERROR_IO;
        }
    }
}
