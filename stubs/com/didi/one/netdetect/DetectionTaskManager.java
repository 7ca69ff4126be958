package com.didi.one.netdetect;

import android.content.Context;

import app.netdetect.params.DetectionParams;
import app.netdetect.params.DiagnosisParams;
import app.netdetect.result.PostElevatedTask;

/**
 * Stand-in for the network-detection engine (outside code, not rebuilt; it would probe other
 * machines): each probe is answered as not run (status -1), each diagnosis with no output.
 */
public final class DetectionTaskManager {

    private static final DetectionTaskManager INSTANCE = new DetectionTaskManager();

    public abstract static class Callback<T> {
        public abstract void onResult(T result);
    }

    public static DetectionTaskManager getInstance() {
        return INSTANCE;
    }

    public void startDiagnosis(Context context, DiagnosisParams params, Callback<String> callback) {
        callback.onResult("");
    }

    public void startDetection(Context context, DetectionParams params, Callback<PostElevatedTask> callback) {
        PostElevatedTask result = new PostElevatedTask();
        result.status = -1;
        result.packetLoss = 1f;
        callback.onResult(result);
    }
}
