/*
 * Closes the given CommonDialog on any click of the view it is attached to, with no callback or
 * other action.
 */
package app.login.dialog.listener;

import android.view.View;

import com.didi.sdk.login.view.CommonDialog;

public class DismissClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public DismissClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
