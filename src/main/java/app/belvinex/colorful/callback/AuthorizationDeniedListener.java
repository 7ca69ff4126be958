/*
 * Button callback for a FreeDialog that closes the dialog and ends the held bioassay activity with
 * a FAILED_SDK_AUTHORIZE result, so the caller of the face flow receives an authorization failure.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.core.DiFaceResult;

public class AuthorizationDeniedListener implements FreeDialogParam.ButtonClickListener {
    public final DiFaceBioassayActivity activity;

    public AuthorizationDeniedListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull FreeDialog freeDialog, @NonNull View view) {
        // The dialog is closed first, while its host activity is still running.
        freeDialog.dismiss();
        activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
    }
}
