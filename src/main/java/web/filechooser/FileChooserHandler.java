package web.filechooser;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Passes WebView file chooser requests on to a {@link ChooserLauncher}. */
public final class FileChooserHandler {
    public final WebView webView;
    public final ChooserLauncher launcher;

    public FileChooserHandler(WebView webView, ChooserLauncher launcher) {
        this.webView = webView;
        this.launcher = launcher;
    }

    /** Opens a chooser whose result is delivered as a single uri. */
    public void openChooser(ValueCallback<Uri> fileUriCallback, String acceptType, String capture) {
        // With no launcher the request is dropped, and fileUriCallback is never called.
        if (launcher == null) return;

        // The Uri callback is adapted to the Uri[] result that launchers report.
        launcher.launch(webView, new SingleUriCallback(this, fileUriCallback), new AcceptTypeChooser(this, webView.getContext(), acceptType, capture));
    }

    // Android 5.0+
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void openChooserWithParams(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        // With no launcher the request is dropped, and filePathCallback is never called.
        if (launcher == null) return;

        // Uses the webView argument, not the field, both for launching and for the context.
        launcher.launch(webView, filePathCallback, new ParamsChooser(this, webView.getContext(), params));
    }
}
