/*
 * Handles the outcome of a capture upload. In both cases the captured file is deleted, and if the
 * session has a host and is in debug mode, a short toast is shown first.
 */
package app.face.report;

import com.didi.sdk.util.ToastHelper;
import com.didichuxing.diface.biz.bioassay.self.M.upload_capture.UploadCaptureResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.io.File;

public class UploadCaptureCallback extends AbsHttpCallback<UploadCaptureResult> {
    public final FaceSession session;
    public final File file;

    public UploadCaptureCallback(FaceSession session, File file) {
        this.session = session;
        this.file = file;
    }

    @Override
    public void onSuccess(UploadCaptureResult result) {
        if (FaceSession.getHost(session) != null && session.isDebug()) {
            // Integer division gives whole kilobytes: a file of 2560 bytes shows as 2.
            ToastHelper.j(FaceSession.getHost(session).getContext(), "u s " + (file.length() / 1024));
        }
        file.delete();
    }

    @Override
    public void onFailed(int code, String error) {
        if (FaceSession.getHost(session) != null && session.isDebug()) {
            ToastHelper.j(FaceSession.getHost(session).getContext(), "u f");
        }
        file.delete();
    }
}
