/*
 * Click handler for a FreeDialog button that first dismisses the dialog and then passes a
 * FAILED_SDK_AUTHORIZE result to the activity's a method, so this click always ends in that
 * failure code.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.core.DiFaceResult;

public class AuthorizeDialogListener implements FreeDialogParam.f_2 {

    public final DiFaceColorfulActivity activity;

    public AuthorizeDialogListener(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull FreeDialog dialog, @NonNull View clickedView) {
        dialog.dismiss();
        activity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
    }
}
