/*
 * Dialog button handler that dismisses the notice dialog, reports event "58", finishes the
 * activity, and then starts the appeal flow with the stored parameters, relaying appeal tracking
 * through AppealEventSink.
 */
package app.notify;

import android.view.View;

import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.appeal.AppealLauncher;
import com.didichuxing.diface.appeal.AppealParam;

import app.face.report.FaceTracker;

public final class AppealClickListener implements View.OnClickListener {
    public final NoticeDialog dialog;
    public final DFBaseAct activity;
    public final AppealParam param;

    public AppealClickListener(NoticeDialog dialog, DFBaseAct activity, AppealParam param) {
        this.dialog = dialog;
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FaceTracker.getInstance().trackEvent("58");
        // Unlike AppealStartListener, this handler calls finish() before it starts the appeal; the
        // finishing activity is still passed to the launcher.
        activity.finish();
        AppealLauncher.cysaroStart(activity, param, new AppealEventSink(this));
    }
}
