/*
 * Consumes Back key events with no repeat count, so Back does not close the dialog. Other keys
 * pass through.
 */
package cardscan.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0);
    }
}
