/*
 * Stand-in for the vision SDK's card scanning pipeline (outside code, an OCR engine with its
 * models; not rebuilt). Its models stand as the bank-card scanner stand-in's reading of a code on
 * the camera's picture (com.didi.cardscan.DidiCardScanner), so a listener hears that the pipeline
 * is prepared; a frame handed to process gives no result.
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

    /** Answers on the main thread: prepared. */
    public void setListener(boolean force, final Callback listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResult(true));
        }
    }

    public boolean isRunning() {
        return true;
    }

    public boolean isStopping() {
        return false;
    }

    /** Frames are read by the bank-card scanner stand-in: a frame here gives no result. */
    public DetectionResult<O> process(I image) {
        return null;
    }

    public void pause() {
        android.util.Log.i("CardScanner", "pause (" + detectModel + ", " + recognitionModel + ")");
    }

    public void stop() {
        android.util.Log.i("CardScanner", "stop");
    }

    public void release() {
        android.util.Log.i("CardScanner", "release");
    }
}
