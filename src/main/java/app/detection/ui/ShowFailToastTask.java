/*
 * Shows an error toast on the session's activity, then asks the session to retry capture after
 * 2000 milliseconds.
 */
package app.detection.ui;

import com.didi.sdk.util.ToastHelper;

public class ShowFailToastTask implements Runnable {

    public final CaptureSession session;

    public ShowFailToastTask(CaptureSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        ToastHelper.showError(session.activity, "系统异常，拍摄失败");
        CaptureSession.scheduleRetry(session, 2000L);
    }
}
