/*
 * Left-aligns the dialog's title when it spans more than one line, otherwise centers it
 * horizontally, like ContentGravityRunnable does for the content text.
 */
package app.login.dialog.listener;

import android.view.Gravity;

import com.didi.sdk.login.view.CommonDialog;

public class TitleGravityRunnable implements Runnable {
    public final CommonDialog dialog;

    public TitleGravityRunnable(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A one-line title, or one not yet laid out (0 lines), is centered.
        if (CommonDialog.getTitleView(dialog).getLineCount() > 1) {
            CommonDialog.getTitleView(dialog).setGravity(Gravity.LEFT);
        } else {
            CommonDialog.getTitleView(dialog).setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
