/*
 * Judges the result of one trace upload and, on failure, hands the same trace string to
 * saveTraceLocally. Failed uploads are re-posted through VelsaZaTrace.uploadTrace, counted by the
 * shared static VelsaZaTrace.failCount. Once that count is used up, the counter is reset and the
 * trace is written to great_wall_trace.data in the cache directory, which
 * VelsaZaTrace.uploadTraceFile later reads back.
 */
package velsaza.net;

import android.content.Context;

import app.net.rpc.RpcService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TraceUploadCallback implements RpcService.RpcCallback<String> {
    public final String traceData;
    public final Context context;

    public TraceUploadCallback(String traceData, Context context) {
        this.traceData = traceData;
        this.context = context;
    }

    @Override
    public void onSuccess(String result) {
        VelsaZaTrace.getLogger().debug("trace success,value = " + result);

        boolean success = true;
        try {
            JSONObject json = new JSONObject(result);
            int apiCode = json.optInt("apiCode");
            JSONObject jsonData = json.optJSONObject("data");
            // Only apiCode 200 with a data object whose code is 100000 counts as success; a reply
            // that is not JSON also counts as failure.
            if (apiCode != 200 || jsonData == null || jsonData.optInt("code") != 100000) {
                success = false;
            }
        } catch (JSONException e) {
            success = false;
            e.printStackTrace();
        }

        if (!success) {
            saveTraceLocally(traceData);
        }
    }

    private void saveTraceLocally(String trace) {

        // Post-increment: with failCount at 0, 1 or 2 the trace is re-uploaded; at 3 the counter
        // goes to 4, is reset to 0 below, and the trace is saved instead.
        if (VelsaZaTrace.failCount++ < 3) {
            VelsaZaTrace.uploadTrace(context, trace);
        } else {
            VelsaZaTrace.failCount = 0;
            if (trace == null || trace.isEmpty()) {
                return;
            }

            File cacheDir = context.getCacheDir();
            File traceFile = new File(cacheDir, "great_wall_trace.data");
            FileWriter writer = null;
            try {
                // FileWriter truncates an existing file, so only the latest saved trace is kept.
                writer = new FileWriter(traceFile);
                writer.write(trace, 0, trace.length());
                writer.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(IOException e) {
        VelsaZaTrace.getLogger().info("trace fail,exception = " + (e == null ? "" : e.getMessage()));
        saveTraceLocally(traceData);
    }
}
