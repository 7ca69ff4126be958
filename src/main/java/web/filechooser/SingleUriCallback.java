package web.filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;

/** A wrapper to deliver result through a sole uri. */
public class SingleUriCallback implements ValueCallback<Uri[]> {
    public final FileChooserHandler chooser;
    public final ValueCallback callback;

    public SingleUriCallback(FileChooserHandler chooser, ValueCallback callback) {
        this.chooser = chooser;
        this.callback = callback;
    }

    /** Callback supplied by us to receive the parsed result. */
    @Override
    public void onReceiveValue(Uri[] parsedResult) {
        // Only the first selected uri is passed on.
        if (callback != null) {
            // A null or empty array passes null on, and uris after the first are dropped, because
            // the receiver takes a single Uri.
            callback.onReceiveValue(parsedResult != null && parsedResult.length > 0 ? parsedResult[0] : null);
        }
    }
}
