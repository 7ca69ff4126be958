/*
 * Maps the chosen item of a dialog to an image source: 0 takes a new picture, 1 selects an
 * existing one, and 2 dismisses the dialog. Other indices do nothing.
 */
package app.image2;

import android.content.DialogInterface;

public class StorageDialogClickListener implements DialogInterface.OnClickListener {
    public final ImageHelper helper;

    public StorageDialogClickListener(ImageHelper helper) {
        this.helper = helper;
    } // StorageDialogClickListener()

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ImageHelper.dispatchTakePictureIntentFor(helper);
                break;
            case 1:
                ImageHelper.dispatchSelectPictureIntentFor(helper);
                break;
            case 2:
                dialog.dismiss();
                break;
        } // Switch.
    }
}
