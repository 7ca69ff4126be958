/*
 * Sets the alert message's alignment once the message has been laid out and its line count is
 * known.
 */
package app.dialog.internal;

import android.os.Build;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import com.didi.sdk.view.dialog.AlertController;

public class CenterTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AlertController controller;
    public CenterTextLayoutListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself makes this run only once; below API 16 it stays registered and reapplies
        // on each layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AlertController.getMessageView(controller).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Multi-line messages are left-aligned, single-line ones centered
        if (AlertController.getMessageView(controller).getLineCount() > 1) {
            AlertController.getMessageView(controller).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (AlertController.getMessageView(controller).getLineCount() == 1) {
            // Reached only at exactly one line; with 0 lines, as for empty text, neither branch
            // runs and gravity stays unchanged.
            AlertController.getMessageView(controller).setGravity(Gravity.CENTER);
        }
    }
}
