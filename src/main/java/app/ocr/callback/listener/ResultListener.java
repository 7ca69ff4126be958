package app.ocr.callback.listener;

/**
 * Callback interface for handling operation outcomes
 */
public interface ResultListener {

    /**
     * Invoked when the operation completes successfully
     */
    void onSuccess();

    /**
     * Invoked when the operation is canceled
     */
    void onCancel();
}
