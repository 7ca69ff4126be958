/*
 * Streams an HTTP GET response into dir/fileName with OkHttp. The call runs synchronously, and a
 * non-success status or a missing body becomes an IOException carrying the status code. The body
 * is copied to disk in 8 KB chunks, so the whole package is never held in memory.
 */
package com.garmetro.dbox.dfu.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the firmware package for DfuActivity. download blocks, so the caller runs it on its own
 * thread; any failure is thrown for the caller to show.
 */
public class DownloadService {

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();

    public DownloadService(Context context) {
        // Keeps the application context rather than the one passed in, so the service does not
        // hold a screen's context.
        this.context = context.getApplicationContext();
    }

    public void download(String url, String dir, String fileName) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Try-with-resources closes the Response, which releases the connection even when the
        // status check throws.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // FileOutputStream truncates an existing file of the same name, so a second download
            // replaces the first.
            File file = new File(dir, fileName);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
