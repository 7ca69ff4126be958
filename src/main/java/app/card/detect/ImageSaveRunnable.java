/*
 * Runnable that loads a locally picked image into the presenter and then closes the progress
 * dialog shown during that work.
 */
package app.card.detect;

import android.net.Uri;

import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class ImageSaveRunnable implements Runnable {

    public final CardDetectPresenter host; // cardDetectPresenter
    public final Uri uri; public final ProgressDialogFragment dialog;

    public ImageSaveRunnable(CardDetectPresenter cardDetectPresenter, Uri uri, ProgressDialogFragment progressDialogFragment) {
        this.host = cardDetectPresenter;
        this.uri = uri;
        this.dialog = progressDialogFragment;
    }

    @Override
    public void run() {
        CardDetectPresenter.proxyLocalPic(host, uri);
        // Dismissing only after proxyLocalPic returns keeps the progress dialog visible for the
        // whole load.
        dialog.dismiss();
    }
}
