/*
 * Click listener that notifies a JavaScript callback on every click of its view.
 */
package app.hybrid.bridge;

import android.view.View;

import com.garmetro.garvilix.hybrid.module.WebviewChromeModule;

import sdk.hybrid.bridge.JsCallback2;

public class RightButtonClickListener implements View.OnClickListener {

    public final WebviewChromeModule module;
    public final JsCallback2 callback;

    public RightButtonClickListener(final WebviewChromeModule module, final JsCallback2 callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onClick(final View view) {
        // The callback gets a single null argument, so only the fact of the click reaches the
        // page.
        this.callback.onCallBack(new Object[] { null });
    }
}
