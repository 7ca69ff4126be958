/*
 * Answers the catch-log requests that the server pushes. Each upload gathers data from the
 * configured folders, wraps it in a JSON body keyed by the request's taskId, and posts it
 * asynchronously with OkHttp; the reply code or failure is written to the catch log. The single
 * enum instance guards its client and config with its own lock. config falls back to
 * CatchlogFactory when setConfig was never called. Uploads call start themselves, so stop only
 * cancels the calls under way and drops the client until the next upload.
 */
package com.didi.sdk.logging.file.catchlog;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.cube.base.log.DownloadCallbackImpl;
import app.rpc.core.Backend;
import com.didi.sdk.logging.file.FileLogger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Carries out the server's catch-log requests: the log files of a day, the last lines of the logs
 * or the tree of the app's files, each posted as JSON to the catch-data server with its taskId.
 * start makes the HTTP client (an upload makes it when the host was not started), stop cancels
 * the uploads under way.
 */
public enum CatchlogHost {
    INSTANCE;

    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    static final Gson GSON = new Gson();

    CatchlogConfig config;
    OkHttpClient client;

    public synchronized void start() {
        if (client == null) {
            // Every call made by this client goes through the backend interceptor.
            client = new OkHttpClient.Builder().addInterceptor(Backend.interceptor()).build();
        }
    }

    public synchronized void stop() {
        if (client != null) {
            // Cancelling the dispatcher drops both queued and running uploads; their callbacks get
            // onFailure, which logs it.
            client.dispatcher().cancelAll();
            client = null;
        }
    }

    public synchronized void setConfig(CatchlogConfig config) {
        this.config = config;
    }

    synchronized CatchlogConfig config() {
        if (config == null) {
            // Built on first use unless setConfig supplied one.
            config = CatchlogFactory.createConfig();
        }
        return config;
    }

    /** The log files last written on the request's day, whole, by name. */
    public void uploadLogByDate(UploadLogRequest request) {
        Map<String, String> files = new LinkedHashMap<>();
        // Days are compared in the device's time zone, with Locale.US so the digits match the
        // request's yyyy-MM-dd. A file is picked by the day it was last written, so one begun
        // before midnight and written after it counts for the later day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (File f : logFiles()) {
            if (day.format(new Date(f.lastModified())).equals(request.getDate())) {
                // The files keep the oldest-first order of logFiles. A file that cannot be read is
                // sent as an empty string, and a day with no matching file still sends an empty
                // map.
                files.put(f.getName(), read(f));
            }
        }
        Map<String, Object> body = body(request.getTaskId(), 0);
        body.put("date", request.getDate());
        body.put("files", files);
        post(config().uploadUrl, body);
    }

    /** The last lines of the logs, the files taken oldest first. */
    public void uploadRecentLog(UploadLogRequest request) {
        List<String> lines = new ArrayList<>();
        for (File f : logFiles()) {
            // Whole files are read and split on \n, and blank lines are dropped before counting.
            for (String line : read(f).split("\n")) {
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        }
        int from = Math.max(0, lines.size() - Math.max(0, request.getLines()));
        Map<String, Object> body = body(request.getTaskId(), 1);
        body.put("lines", new ArrayList<>(lines.subList(from, lines.size())));
        post(config().uploadUrl, body);
    }

    /** Each file under the app's files folder, by its path there, with its size. */
    public void uploadTree(TreeRequest request) {
        Map<String, Long> tree = new LinkedHashMap<>();
        File root = config().filesDir;
        // The prefix skips the root path and its separator: root /a/files (8 chars) gives 9, so
        // /a/files/x/y.log is stored as x/y.log.
        walk(root, root.getAbsolutePath().length() + 1, tree);
        // This body has taskId and tree but no type field, unlike the two log uploads.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("taskId", request.getTaskId());
        body.put("tree", tree);
        post(config().treeUrl, body);
    }

    /**
     * Type 0 is the day upload and type 1 the recent-lines upload, matching UploadLogRequest.
     */
    static Map<String, Object> body(String taskId, int type) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("taskId", taskId);
        body.put("type", type);
        return body;
    }

    List<File> logFiles() {
        new DownloadCallbackImpl.Builder(1).send();
        // A missing or unreadable folder makes listFiles return null, which becomes an empty list;
        // subfolders are left out.
        File[] files = config().logDir.listFiles(File::isFile);
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Oldest first, so the last entries in uploadRecentLog are the newest lines.
        list.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return list;
    }

    static void walk(File dir, int prefix, Map<String, Long> tree) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by path gives the tree the same order each time; a folder that cannot be listed
        // is skipped.
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, prefix, tree);
            } else {
                tree.put(f.getAbsolutePath().substring(prefix), f.length());
            }
        }
    }

    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error yields an empty string, so one bad file does not stop the upload.
            return "";
        }
    }

    void post(String url, Map<String, Object> body) {
        // The upload works whether or not start was called before.
        start();
        OkHttpClient c;
        synchronized (this) {
            c = client;
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, GSON.toJson(body))).build();
        // The call runs on OkHttp's threads, and its result is only logged, never retried.
        c.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FileLogger.log("catchlog upload failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                FileLogger.log("catchlog upload " + body.get("taskId") + " answered " + response.code());
                // Closing the response gives its connection back.
                response.close();
            }
        });
    }
}
