/*
 * Uploads the launch crash zip. reportCrash does nothing without a network type; when a Java crash
 * file exists it uploads it, otherwise it has CrashGather pack the launch logs and uploads that.
 * uploadFile deletes files under 30 bytes, over 500 KiB or older than expireMillis, and deletes a
 * file after it is posted successfully. postWithRetry sends the raw file bytes as the POST body,
 * trying twice at most, and postStream turns server errors and 413 into IOExceptions so they count
 * as failures.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 上报启动崩溃文件
 */
public class CrashReporter {
    public static final String TAG = "CrashReporter";
    /**
     * Every upload from reportCrash goes to this one endpoint.
     */
    public static final String UPLOAD_URL = "https://apm.example/crash/launch_upload/";
    public static final int CONNECT_TIMEOUT = 30000;
    public static final int READ_TIMEOUT = 30 * 1000;
    public static final int CHUNK_SIZE = 8192;
    public static final int BUFFER_SIZE = 8192;
    /**
     * Files above 1 MiB would be sent with chunked streaming; uploadFile deletes anything above
     * 500 KiB first.
     */
    public static final int LARGE_FILE_SIZE = 1 * 1024 * 1024;
    public static final String CHARSET = "UTF-8";
    /**
     * 86400000 ms is 24 hours; older files are deleted rather than sent.
     */
    public static long expireMillis = 86400000;
    /**
     * One retry means at most two POST attempts per file.
     */
    public static final int MAX_RETRIES = 1;


    /**
     * Only one file is sent per call, since both branches upload the same fixed crash path.
     */
    public static void reportCrash(Context context) {
        String networkType = CrashLoopDetector.getNetworkType(context);
        if (TextUtils.isEmpty(networkType)) {
            Log.i(TAG, "No network!");
            return;
        }

        File javaCrash = CrashGather.getJavaCrashFile(context);
        if (javaCrash != null && javaCrash.exists()) {
            Log.i(TAG, "ReportCrash: " + "upload java crash");
            doUpload(UPLOAD_URL, javaCrash);
        } else {
            Log.i(TAG, "ReportCrash: " + "upload log");
            // packLaunchLog may return null, which uploadFile treats as nothing to send.
            doUpload(UPLOAD_URL, CrashGather.packLaunchLog(context));
        }

    }


    /**
     * 上传前检查文件的合法性，删除不合法或者过期的文件
     *
     * @param url      上传地址
     * @param fileName 要上传的文件
     */
    public static void uploadFile(String url, File fileName) {
        if (fileName == null || !fileName.exists()) {
            return;
        }

        // 如果文件小于30字节 或 大于500K  则删除
        if (fileName.length() < 30 || fileName.length() > 500 * 1024) {
            Log.w(TAG, "Small file name:" + fileName.getAbsolutePath() + ", delete it.");
            CrashGather.deleteFileIfExists(fileName);
            return;
        }
        //如果文件过期了，就删除文件
        if (System.currentTimeMillis() - fileName.lastModified() > expireMillis) {
            Log.w(TAG, "File " + fileName.getPath() + " is expired! So delete it.");
            CrashGather.deleteFileIfExists(fileName);
        } else {
            try {
                postWithRetry(url, fileName, null);
                // Deleting only after postWithRetry returns keeps the file for a later attempt
                // when both tries fail.
                CrashGather.deleteFileIfExists(fileName);
            } catch (Exception e) {
                Log.w(TAG, "UploadOneFile occur error", e);
            }
        }
    }

    /**
     * Catches every Throwable, including RuntimeExceptions, so a failed upload never reaches the
     * caller.
     */
    public static void doUpload(String url, File file) {
        try {
            uploadFile(url, file);
        } catch (Throwable tr) {
            Log.w(TAG, "doUpload fail!", tr);
        }
    }

    /**
     * 上传文件
     *
     * @param url         url
     * @param stream      文件访问的 IO 流信息
     * @param header      请求头信息
     * @param bUseChunked 是否使用分块传输
     * @return 请求返回值
     */
    @SuppressWarnings("WeakerAccess")
    public static String post(String url, InputStream stream, Map<String, String> header, boolean bUseChunked)
            throws IOException {
        Log.d(TAG, "CrashReporter.post() begin, url:" + url);
        long startTime = System.nanoTime();

        // Timing covers the whole request, from opening the connection to reading the response
        // body.
        String response = postStream(url, stream, header, bUseChunked);

        Log.d(TAG, "post url:" + url + " success! Taken:" + (System.nanoTime() - startTime) / 1000000 + "ms, return:" + response);

        return response;
    }

    /**
     * @param url         url
     * @param file        待上传文件
     * @param headerParam http请求头参数
     * @return 请求返回值
     * @throws IOException 调用者需要捕获此异常进行重传
     */
    public static String postWithRetry(String url, File file, Map<String, String> headerParam)
            throws IOException {
        // Worked case with MAX_RETRIES 1: the first failure makes count 1 and loops; the second
        // finds 1 >= 1, makes count 2, logs retry 1 and rethrows the second IOException.
        int count = 0;

        FileInputStream fileStream;
        do {
            // A new stream is opened on each attempt because the previous one has been read and is
            // closed in the finally block.
            fileStream = new FileInputStream(file);

            try {
                return post(url, fileStream, headerParam, file.length() > LARGE_FILE_SIZE);
            } catch (IOException ignored) {
                Log.v(TAG, "CrashReporter.post() fail", ignored);
                if (count++ >= MAX_RETRIES) {
                    Log.e(TAG, "post url:" + url + " retry:" + (count - 1) + ", but all fail!");
                    throw ignored;
                }
            } finally {
                try {
                    fileStream.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        } while (true);
    }

    /**
     * 上传文件
     *
     * @param url         url
     * @param stream 文件访问的 IO 流信息
     * @param header      请求头信息
     * @param bUseChunked 是否使用分块传输
     * @return 请求返回值
     */
    public static String postStream(
            String url,
            InputStream stream,
            Map<String, String> header,
            boolean bUseChunked) throws IOException {


        // By the time this returns, the whole body has already been written.
        HttpURLConnection conn = openConnection2(url, "POST", stream, header, bUseChunked);

        int rc = conn.getResponseCode();

        // Codes of 500 and above and 413 are thrown as IOException, which postWithRetry catches
        // and retries.
        if (500 <= rc) {
            String msg = "url:" + url + " response code:" + conn.getResponseCode() + ".";
            Log.e(TAG, msg);
            conn.disconnect();
            throw new IOException(msg);
        } else if (rc == 413) {
            Log.e(TAG, "File too large, drop it!!");
            conn.disconnect();
            throw new IOException("File too large, drop it!!");
        } else {
            StringBuilder buffer = new StringBuilder();

            BufferedReader reader = null;
            try {
                // For other codes of 400 and up, HttpURLConnection.getInputStream throws, so those
                // also reach the caller as IOException.
                InputStream in = conn.getInputStream();

                reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String str;

                // Each response line is kept with a trailing newline, so a one-line reply "ok"
                // comes back as "ok\n".
                while ((str = reader.readLine()) != null) {
                    buffer.append(str).append("\n");
                }
            } finally {
                conn.disconnect();
                if (reader != null) {
                    reader.close();
                }
            }
            return buffer.toString();
        }
    }


    /**
     * 创建 http 请求.
     *
     * @param method    请求方法
     * @param headerMap 请求头
     * @return 请求连接
     * @throws IOException - IOException异常
     */
    public static HttpURLConnection openConnection2(
            String url,
            String method,
            InputStream in,
            Map<String, String> headerMap, boolean bUseChunked) throws IOException {

        // Sets up the connection and, for a non-null stream, copies the stream into the request
        // body in BUFFER_SIZE pieces. It returns the connection with the body written, leaving the
        // response to the caller.
        URL reqUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) reqUrl.openConnection();

        // Output must be enabled before getOutputStream is called for a body; other methods send
        // no body.
        if ("POST".equals(method) || "PUT".equals(method)) {
            conn.setDoOutput(true);
        }

        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);

        // Chunked mode must be set before the output stream is opened, or the body is buffered in
        // full to compute its length.
        if (bUseChunked) {
            conn.setChunkedStreamingMode(CHUNK_SIZE);
        }


        if (headerMap != null) {
            for (String key : headerMap.keySet()) {
                String value = headerMap.get(key);
                // Headers with null values are skipped.
                if (value != null) {
                    conn.setRequestProperty(key, value);
                }
            }
        }

        if (null != in) {
            OutputStream out = conn.getOutputStream();
            try {
                byte[] buf = new byte[BUFFER_SIZE];
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                out.flush();
                out.close();
            } catch (IOException e) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                conn.disconnect();
                throw e;
            }
        }


        return conn;
    }
}
