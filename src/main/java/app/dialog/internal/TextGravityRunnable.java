/*
 * Start-aligns a text view once its text wraps, meant to run after layout when line counts are
 * valid.
 */
package app.dialog.internal;

import android.view.Gravity;
import android.widget.TextView;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class TextGravityRunnable implements Runnable {
    public final FreeDialogParam param;
    public final TextView textView;
    public TextGravityRunnable(FreeDialogParam param, TextView textView) {
        this.param = param;
        this.textView = textView;
    }

    @Override
    public void run() {
        // Before layout getLineCount returns 0, and one line keeps the current gravity; TextView
        // adds TOP to START since it has no vertical part.
        if (textView.getLineCount() > 1) {
            textView.setGravity(Gravity.START);
        }
    }
}
