/*
 * Contract for starting a WebView file chooser, given the result callback and an intent builder.
 */
package web.filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface ChooserLauncher {
    void launch(WebView web, ValueCallback<Uri[]> fileChooserCallback, ChooserIntentBuilder intentBuilder);
}
