/*
 * Receives download progress as a 0 to 100 percentage, then the outcome.
 */
package app.pay.http2;

public interface DownloadListener {
    void onSuccess();
    void onFailure();
    void onProgress(int progress);
}
