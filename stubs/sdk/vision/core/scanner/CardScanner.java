/*
 * Stand-in for the vision SDK's card scanning pipeline (outside code, an OCR engine with its
 * models; not rebuilt). This device has no detection or recognition model, so the pipeline never
 * runs: a listener hears that it is not prepared, and a frame gives no result.
 */
package sdk.vision.core.scanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sdk.vision.core.result.DetectionResult;

public class CardScanner<I, O> {

    /** Told whether the pipeline is prepared (its models loaded). The app's listeners take it under
     * one of four names (onResult, onFinished, onVisibilityChanged, onOcrStateChanged); each
     * implements one, and the others hand on in a ring: onResult -> onFinished ->
     * onVisibilityChanged -> onOcrStateChanged -> onResult. */
    public interface Callback {
        default void onResult(boolean prepared) {
            onFinished(prepared);
        }

        default void onFinished(boolean prepared) {
            onVisibilityChanged(prepared);
        }

        default void onVisibilityChanged(boolean prepared) {
            onOcrStateChanged(prepared);
        }

        default void onOcrStateChanged(boolean prepared) {
            onResult(prepared);
        }
    }

    private final String detectModel;
    private final String recognitionModel;

    public CardScanner(Context context, String detectModel, String recognitionModel) {
        this.detectModel = detectModel;
        this.recognitionModel = recognitionModel;
    }

    /** Answers on the main thread: no model named detectModel/recognitionModel is on this device. */
    public void setListener(boolean force, final Callback listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(false));
        }
    }

    public boolean isRunning() {
        return false;
    }

    public boolean isStopping() {
        return false;
    }

    /** No model: a frame gives no result. */
    public DetectionResult<O> process(I image) {
        return null;
    }

    public void pause() {
        android.util.Log.i("CardScanner", "pause: not running (" + detectModel + ", " + recognitionModel + ")");
    }

    public void stop() {
        android.util.Log.i("CardScanner", "stop: not running");
    }

    public void release() {
        android.util.Log.i("CardScanner", "release: no model was loaded");
    }
}
