/*
 * Handles the button on the SDK authorization dialog. The dialog is dismissed first, and the
 * liveness activity then ends through exitWithResult with a FAILED_SDK_AUTHORIZE result, so the
 * flow stops at this point.
 */
package app.kit.face.biz.bioassay.liveness;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.didichuxing.diface.core.DiFaceResult;

/**
 * 消失授权对话框
 */
public class AuthorizeDismissListener implements FreeDialogParam.ButtonClickListener {

    public final DiFaceSelfLivenessActivity activity;

    public AuthorizeDismissListener(DiFaceSelfLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull FreeDialog dialog, @NonNull View v) {
        dialog.dismiss();
        activity.exitWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
    }

}
