/*
 * Dialog button listener that only dismisses the dialog; serves as the permission dialog's cancel
 * button.
 */
package app.gallery;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
