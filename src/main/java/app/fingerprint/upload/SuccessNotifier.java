/*
 * When run, tells the handler's listener an upload succeeded; UploadResponseHandler posts it
 * through UploadManager.
 */
package app.fingerprint.upload;

public class SuccessNotifier implements Runnable {
    public final UploadResponseHandler handler;

    public SuccessNotifier(UploadResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.callback.onSuccess();
    }
}
