package app.download.core;

import java.io.File;

/**
 * Told how a download goes: its progress, the finished file, a failure with its code, a cancel.
 */
public interface DownloadCallback {
    void onSuccess(File file);

    void onProgress(int progress);

    void onFailure(Throwable throwable, int errorCode);

    void onCancel();
}
