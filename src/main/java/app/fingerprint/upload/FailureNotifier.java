/*
 * When run, passes the stored failure reason to the handler's listener; UploadResponseHandler
 * posts it through UploadManager.
 */
package app.fingerprint.upload;

public class FailureNotifier implements Runnable {
    public final UploadResponseHandler handler;
    public final String reason;

    public FailureNotifier(UploadResponseHandler handler, String reason) {
        this.handler = handler;
        this.reason = reason;
    }

    @Override
    public void run() {
        this.handler.callback.onFailure(this.reason);
    }
}
