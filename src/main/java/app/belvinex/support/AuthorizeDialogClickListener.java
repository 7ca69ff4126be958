/*
 * Click handler for the authorize dialog's button. Whatever button index arrives, it takes the
 * activity held by the helper and ends the flow with FAILED_SDK_AUTHORIZE.
 */
package app.belvinex.support;

import android.content.DialogInterface;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.core.DiFaceResult;

public class AuthorizeDialogClickListener implements DialogInterface.OnClickListener {

    public final AuthorizeDialogHelper dialogHelper;

    public AuthorizeDialogClickListener(AuthorizeDialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DiFaceFppBioassayActivity liveTextActivity = AuthorizeDialogHelper.getActivity(dialogHelper);
        liveTextActivity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SDK_AUTHORIZE));
    }
}
