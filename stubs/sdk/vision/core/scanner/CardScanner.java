/*
 * Stand-in for the vision engine's card scanner (outside code: an on-device OCR engine with its
 * detection and recognition models, which can't be had). It names the two models it would load;
 * none is installed here, so loading finishes at once as failed (the listener hears false), the
 * scanner never runs, and a frame gives no detection.
 */
package sdk.vision.core.scanner;

import android.content.Context;

import sdk.vision.core.result.DetectionResult;

public class CardScanner<I, R> {

    /** Told once the models are loaded (true) or could not be (false). */
    public interface Callback {
        void onFinished(boolean result);
    }

    private final String detectModel;
    private final String recognitionModel;
    private boolean running;
    private boolean stopping;

    public CardScanner(Context context, String detectModel, String recognitionModel) {
        this.detectModel = detectModel;
        this.recognitionModel = recognitionModel;
    }

    /** Loads the models (force: again even if tried before); no model is installed here. */
    public void setListener(boolean force, Callback callback) {
        running = false;
        android.util.Log.i("CardScanner", "no OCR model installed: " + detectModel + ", " + recognitionModel);
        if (callback != null) {
            callback.onFinished(false);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStopping() {
        return stopping;
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        stopping = true;
        running = false;
        stopping = false;
    }

    public void release() {
        stop();
    }

    /** Without a model no frame gives a detection. */
    public DetectionResult<R> process(I image) {
        return null;
    }
}
