/*
 * Left-aligns the dialog's content text when it wraps onto more than one line and centers it
 * horizontally otherwise.
 */
package app.login.dialog.listener;

import android.view.Gravity;

import com.didi.sdk.login.view.CommonDialog;

public class ContentGravityRunnable implements Runnable {
    public final CommonDialog dialog;

    public ContentGravityRunnable(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // TextView reports 0 lines before it has been laid out, so in that case this takes the
        // centered branch.
        if (CommonDialog.getContentTextView(dialog).getLineCount() > 1) {
            CommonDialog.getContentTextView(dialog).setGravity(Gravity.LEFT);
        } else {
            CommonDialog.getContentTextView(dialog).setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
