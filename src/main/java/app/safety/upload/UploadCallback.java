/*
 * Result handler for the upload RPC started by UploadClickListener: failures are only logged,
 * while success marks the controller busy and runs its upload-success step.
 */
package app.safety.upload;

import java.io.IOException;

import app.upgrade.util.Logger;
import app.net.rpc.RpcService;

public class UploadCallback implements RpcService.RpcCallback {
    public final UploadClickListener uploadClickListener;

    public UploadCallback(UploadClickListener listener) {
        this.uploadClickListener = listener;
    }

    @Override
    public void onFailure(IOException e) {
        Logger.log("upload fail, msg===" + e.getMessage());

    }

    @Override
    public void onSuccess(Object result) {
        // Setting isBusy makes later upload clicks skip the upload and go straight to the success
        // step.
        this.uploadClickListener.detectionFragment.isBusy = true;
        this.uploadClickListener.detectionFragment.onUploadSuccess();
    }
}
