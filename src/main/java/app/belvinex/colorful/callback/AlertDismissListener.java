/*
 * Dialog button callback that only dismisses the AlertDialogFragment reporting the click, leaving
 * the held bioassay activity and its flow untouched.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;

public class AlertDismissListener implements AlertDialogFragment.ButtonClickListener {
    public final DiFaceBioassayActivity activity;

    public AlertDismissListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
        alertDialogFragment.dismiss();
    }
}
