/*
 * Streams a successful HTTP response body into a named file in external storage, reporting
 * percentage progress and then success or failure to a DownloadListener. The enqueued call invokes
 * onSuccess or onFailure. With no listener, both methods do nothing, and onSuccess then neither
 * reads the body nor writes a file.
 */
package app.pay.http.impl;

import android.os.Environment;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.service.RpcCall;
import app.pay.http2.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadCallbackImpl implements RpcCall.Callback<HttpRequest, HttpResponse> {

    private final HttpClientImpl owner;

    private final DownloadListener listener;

    private final String fileName;

    public DownloadCallbackImpl(HttpClientImpl owner, DownloadListener listener, String fileName) {
        this.owner = owner;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(HttpResponse result) {
        if (listener == null) {
            return;
        }
        // The body is copied 1024 bytes at a time; read returns how many bytes actually landed in
        // the buffer, and only that many are written.
        byte []bytes = new byte[1024];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = result.getEntity().getContent();
            long total = result.getEntity().getContentLength();
            File path = Environment.getExternalStorageDirectory();
            File file = new File(path, fileName);
            // An existing file is not deleted; the FileOutputStream opened next truncates it.
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            long sum = 0;
            int c;
            while ((c = is.read(bytes)) != -1) {
                fos.write(bytes, 0, c);
                sum += c;
                // A non-positive content length means the size is unknown, so no progress is
                // reported instead of dividing by it. For example, 512 of 2048 bytes gives 512 /
                // 2048 * 100 = 25.
                if (total > 0) {
                    listener.onProgress((int) (sum * 1.0f / total * 100));
                }
            }
            fos.flush();
            listener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFailure();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFailure();
            }
        }
    }

    @Override
    public void onFailure(HttpRequest request, IOException e) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
