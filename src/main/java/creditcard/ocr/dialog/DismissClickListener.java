/*
 * Negative-button handler that only dismisses the alert and invokes no callback, so declining
 * reports nothing to the caller.
 */
package creditcard.ocr.dialog;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public final class DismissClickListener implements AlertDialogFragment.OnClickListener {
    public DismissClickListener() {
    }

    @Override
    public void onClick(AlertDialogFragment alert, View view) {
        alert.dismiss();
    }
}
