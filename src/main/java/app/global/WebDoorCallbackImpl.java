/*
 * Implements WebDoorManager.WebDoorCallback with an empty overrideUrlLoading, so each URL handed
 * to it is dropped and nothing is opened.
 */
package app.global;

import android.content.Context;

import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

public class WebDoorCallbackImpl implements WebDoorManager.WebDoorCallback {

    public final CFGlobalApplicationInitDelegate app;

    public WebDoorCallbackImpl(CFGlobalApplicationInitDelegate application) {
        this.app = application;
    }

    @Override
    public void overrideUrlLoading(Context context, String url) {

    }
}
