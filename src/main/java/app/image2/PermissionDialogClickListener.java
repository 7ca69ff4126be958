/*
 * Maps the chosen item of a dialog to an action: 0 requests camera permission and passes on the
 * stored JSON, 1 requests storage permission, and 2 dismisses the dialog.
 */
package app.image2;

import android.content.DialogInterface;

import org.json.JSONObject;

public class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final ImageHelper helper;

    public final JSONObject json;

    public PermissionDialogClickListener(ImageHelper helper, JSONObject json) {
        this.helper = helper;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index is ignored and leaves the dialog open.
        switch (which) {
            case 0:
                ImageHelper.requestCameraPermissionFor(helper, json);
                break;
            case 1:
                ImageHelper.requestStoragePermissionFor(helper);
                break;
            case 2:
                dialog.dismiss();
                break;
        } // Switch.
    }
}
