package app.download.core;

import java.io.File;

/**
 * Told how a download goes: its progress, the finished file, a failure with its code, a cancel.
 * The engine reports completion and errors as onComplete and onError.
 */
public interface DownloadCallback {
    void onSuccess(File file);

    void onProgress(int progress);

    void onFailure(Throwable throwable, int errorCode);

    void onCancel();

    default void onComplete(File file) {
        onSuccess(file);
    }

    default void onError(Throwable throwable, int errorCode) {
        onFailure(throwable, errorCode);
    }
}
