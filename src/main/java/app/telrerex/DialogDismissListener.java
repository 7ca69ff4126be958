/*
 * Dialog button handler that dismisses the dialog and then finishes the camera activity, so
 * choosing this button simply leaves the page.
 */
package app.telrerex;

import android.content.DialogInterface;

import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByTakePicActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final IdenDriLiByTakePicActivity activity;

    public DialogDismissListener(IdenDriLiByTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.finish();
    }
}
