/*
 * Wraps one HTTP or HTTPS request for a byte range of a download URL. The nested factory creates
 * instances that hold the URL and range. connect opens the connection, picks a URL stream handler,
 * sets headers and timeouts, then blocks for the response code and body stream. The getters return
 * that stored state afterwards, so connect must come first, and close releases both the connection
 * and the stream.
 */
package app.download.core;

import app.upgrade.download.engine.DownloadUtils;
import app.upgrade.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLStreamHandler;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpConnection implements HttpResponse {

    public static final String TAG = "UpgradeSDK_HttpClient";

    public static final String HEADER_RANGE = "Range";
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    public static final String SCHEME_HTTPS = "https";
    /**
     * Asking for identity encoding keeps the server from compressing the body, so the bytes read
     * line up with the range offsets and the content length.
     */
    public static final String IDENTITY_ENCODING = "identity";


    public String url;
    /**
     * Inclusive byte offsets for the Range header. When both are zero, no Range header is sent and
     * the whole resource is requested.
     */
    public long rangeStart;
    public long rangeEnd;

    public HttpURLConnection connection;
    public InputStream inputStream;
    public int responseCode;


    public HttpConnection(String url, long start, long end) {
        this.url = url;
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    /**
     * Lets callers obtain connections through HttpResponseFactory without depending on this class
     * directly.
     */
    static class HttpConnectionFactory implements HttpResponseFactory {

        public HttpConnectionFactory() {
        }

        @Override
        public HttpConnection create(String url, long start, long end) {

            return new HttpConnection(url, start, end);
        }
    }


    /**
     * Returns null when the protocol is unavailable or init fails, and connect turns that null
     * into an IOException.
     */
    private SSLContext createSslContext() {

        try {

            SSLContext sslContext = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            return sslContext;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public boolean isSuccessful() {
        int code = getResponseCode();
        // Any 2xx code counts as success, so a 206 Partial Content reply to a range request
        // passes.
        return code >= 200 && code < 300;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public void close() {

        // Each null check lets close run even if connect failed partway, before the connection or
        // the stream was assigned.
        if (connection != null) {
            connection.disconnect();
        }

        if (inputStream != null) {
            DownloadUtils.closeQuietly(inputStream);
        }
    }

    @Override
    public int getContentLength() {
        // HttpURLConnection reports -1 when the length is unknown. This call needs connect to have
        // set the connection first.
        return connection.getContentLength();
    }

    @Override
    public void connect(boolean detail) throws IOException {

        Logger.log(TAG, " start to build https url connection  " + System.currentTimeMillis());

        // This is a plain prefix test, so only URLs beginning with lowercase "https" take the TLS
        // path.
        if (url.startsWith(SCHEME_HTTPS)) {

            URL realUrl = null;
            try {
                // A detail (HEAD) request uses the default handler. Otherwise a platform handler
                // class is loaded by name, and any failure to find or instantiate it falls back to
                // the default handler.
                if (detail) {
                    realUrl = new URL(url);
                } else {

                    String clazzName = "com.android.okhttp.HttpsHandler";

                    Class clazz = Class.forName(clazzName);
                    URLStreamHandler streamHandler = (URLStreamHandler) clazz.newInstance();
                    realUrl = new URL(null, url, streamHandler);

                }
            } catch (Exception e) {
                realUrl = new URL(url);
            }

            // The cast holds because the URL scheme is https.
            HttpsURLConnection handler = (HttpsURLConnection) realUrl.openConnection();
            SSLContext sslContext = createSslContext();
            if (sslContext != null) {
                handler.setSSLSocketFactory(sslContext.getSocketFactory());
            } else {
                throw new IOException("create ssl context failed.");
            }
            connection = handler;

        } else {


            URL realUrl = null;
            try {
                if (detail) {
                    realUrl = new URL(url);
                } else {

                    String httpClassName = "com.android.okhttp.HttpHandler";

                    Class clazz = Class.forName(httpClassName);
                    URLStreamHandler streamHandler = (URLStreamHandler) clazz.newInstance();
                    realUrl = new URL(null, url, streamHandler);

                }
            } catch (Exception e) {
                realUrl = new URL(url);
            }

            HttpURLConnection handler = (HttpURLConnection) realUrl.openConnection();
            connection = handler;
        }


        connection.setRequestProperty(HEADER_ACCEPT_ENCODING, IDENTITY_ENCODING);
        // Connecting and reading each time out after 30,000 ms.
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);

        // detail switches the request to HEAD, so only headers come back. The input stream is
        // still requested below.
        if (detail) {
            connection.setRequestMethod("HEAD");
        }

        connection.setDefaultUseCaches(false);
        // Example: start 1000 and end 1999 send "bytes=1000-1999", which asks for 1000 bytes.
        if (rangeStart != 0 || rangeEnd != 0) {
            connection.setRequestProperty(HEADER_RANGE, "bytes=" + rangeStart + "-" + rangeEnd);
        }

        // getResponseCode sends the request. getInputStream throws IOException on an error status,
        // which leaves inputStream null and passes the exception to the caller, while responseCode
        // is already stored.
        responseCode = connection.getResponseCode();
        inputStream = connection.getInputStream();

        Logger.log(TAG, " build https url connection done " + System.currentTimeMillis());

    }


}
