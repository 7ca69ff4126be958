/*
 * Dialog button handler. It dismisses the dialog and posts a finished AppealStatus with status 1
 * on EventBus2, which AppealEventSubscriber.onDone handles. Then it finishes the activity.
 */
package app.pair;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.appeal.internal.PhotoSubmitAct;

import sdk.face.base.util.EventBus2;

public class SubmitDialogListener implements AlertDialogFragment.OnClickListener {
    public final PhotoSubmitAct act;

    public SubmitDialogListener(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onClick(AlertDialogFragment fragment, View v) {
        fragment.dismiss();
        EventBus2.post(new AppealStatus(true, AppealStatus.STATUS_ONE));
        act.finish();
    }
}
