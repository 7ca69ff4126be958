/*
 * Closes the AlertDialogFragment whose button was clicked and does nothing else. The liveness
 * activity keeps its current state and carries on with whatever it was doing.
 */
package app.kit.face.biz.bioassay.liveness;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;

/**
 * 对话框消失的点击监听器
 */
public class DismissDialogListener implements AlertDialogFragment.DialogClickListener {

    public final DiFaceSelfLivenessActivity activity;

    public DismissDialogListener(DiFaceSelfLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
        alertDialogFragment.dismiss();
    }

}
