/*
 * Adapts a diagnosis run that reports a plain string: the text is wrapped in a DiagnosisResult's
 * output field and handed to the wrapped GpsTimeoutTask callback.
 */
package app.home.util2;

import com.didi.one.netdetect.DetectionTaskManager;

import app.hooks.GpsTimeoutTask;

public class DetectionStringCallback extends DetectionTaskManager.Callback<String> {
    public final SdkInitializer.NetDetectService owner;
    public final GpsTimeoutTask.DetectionCallback callback;

    public DetectionStringCallback(SdkInitializer.NetDetectService netDetectService, GpsTimeoutTask.DetectionCallback detectionCallback) {
        this.owner = netDetectService;
        this.callback = detectionCallback;
    }

    @Override
    public void onResult(String str) {
        // The string is passed through unchanged, including null.
        GpsTimeoutTask.DiagnosisResult result = new GpsTimeoutTask.DiagnosisResult();
        result.output = str;
        this.callback.onResult(result);
    }
}
