/*
 * Copies a TextView's text to the system clipboard when clicked, using the debug activity to
 * obtain the ClipboardManager.
 */
package app.lanvalio.debug;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.onehotpatch.DebugActivity;

public class CopyTextClickListener implements View.OnClickListener {
    public final DebugActivity activity;
    public final TextView textView;

    public CopyTextClickListener(DebugActivity debugActivity, TextView textView) {
        this.activity = debugActivity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so whatever the view shows at that moment is what gets
        // copied.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(textView.getText().toString());
    }
}
