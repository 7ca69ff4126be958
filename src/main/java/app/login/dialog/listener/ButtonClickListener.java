/*
 * Closes the CommonDialog when one of its buttons is clicked, then routes the click to the
 * matching callback of the listener the dialog holds.
 */
package app.login.dialog.listener;

import android.view.View;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.login.view.CommonDialog;

public class ButtonClickListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public ButtonClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before the null check, so every click closes the dialog even when no listener
        // is set.
        dialog.dismiss();
        if (CommonDialog.getListener(dialog) == null) {
            return;
        }
        // Matched by view id; a view whose id is none of these six only dismisses.
        if (view.getId() == R.id.btnOnlySubmit) {
            CommonDialog.getListener(dialog).onOnlySubmit();
        } else if (view.getId() == R.id.btnSubmit) {
            CommonDialog.getListener(dialog).onSubmit();
        } else if (view.getId() == R.id.btnCancel) {
            CommonDialog.getListener(dialog).cancel();
        } else if (view.getId() == R.id.btnFirst) {
            CommonDialog.getListener(dialog).onFirst();
        } else if (view.getId() == R.id.btnSecond) {
            CommonDialog.getListener(dialog).onSecond();
        } else if (view.getId() == R.id.btnThird) {
            CommonDialog.getListener(dialog).onThird();
        }
    }
}
