/*
 * Runnable that decodes the picture at uri through the controller and only then dismisses the
 * progress dialog, so the dialog stays visible for the whole decode; if decodeLocalPicStatic
 * throws, dismiss is not reached.
 */
package app.safety.upload;

import android.net.Uri;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class UploadAndDismissTask implements Runnable {
    public final CardCaptureController host;
    public final ProgressDialogFragment progressDialog;
    public final Uri uri;

    public UploadAndDismissTask(CardCaptureController host, Uri uri, ProgressDialogFragment progressDialog) {
        this.host = host;
        this.uri = uri;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        CardCaptureController.decodeLocalPicStatic(host, uri);
        progressDialog.dismiss();
    }
}
