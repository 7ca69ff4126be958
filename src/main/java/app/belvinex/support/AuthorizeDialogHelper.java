/*
 * Shows a non-cancelable alert titled with the given message. Its single button routes back
 * through AuthorizeDialogClickListener and the static getActivity accessor to end the activity
 * with an authorize failure. dismissDialog closes the alert and drops the activity reference, so
 * it must come after any click the listener needs to handle.
 */
package app.belvinex.support;

import android.app.AlertDialog;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

public class AuthorizeDialogHelper {
    public DiFaceFppBioassayActivity activity;
    public AlertDialog mAlertDialog;

    public AuthorizeDialogHelper(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    /**
     * 弹出鉴权弹出框
     */
    public void showDialog(String msg) {
        // setCancelable(false) stops back presses and outside taps from closing the alert, so the
        // button is its only exit.
        mAlertDialog = new AlertDialog.Builder(activity)
                .setTitle(msg)
                .setNegativeButton(R.string.df_ok, new AuthorizeDialogClickListener(this))
                .setCancelable(false)
                .create();

        mAlertDialog.show();
    }

    public void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        activity = null;
    }

    public static DiFaceFppBioassayActivity getActivity(AuthorizeDialogHelper authorizeDialogHelper) {
        return authorizeDialogHelper.activity;
    }
}
