// Stand-in for the platform library's web page proxy. As an Intent it opens a web page and carries
// the page's URL in the "url" extra; each subclass names the screen that shows it. As a proxy
// (registered for this type and picked by the screen through its "proxy_class" extra) it is
// attached to that screen, hears its lifecycle and names the native functions the page may call.
// The base keeps the attached screen (mActivity) until it finishes and offers no functions; a
// proxy overrides the hooks it needs, the others do nothing.
package com.didi.commoninterfacelib.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import app.web.bridge.JsBridgeHost;

public abstract class AbsPlatformWebPageProxy extends Intent implements JsBridgeHost {
    public static final String EXTRA_URL = "url";

    public Activity mActivity;

    public void setWebUrl(String url) {
        putExtra(EXTRA_URL, url);
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onFinish() {
        mActivity = null;
    }

    @Override
    public void onDestroy() {
        mActivity = null;
    }

    /** The page's native functions by name; raw, since the screens read it as their own kind. */
    @Override
    @SuppressWarnings("rawtypes")
    public HashMap getJsFunctions() {
        return new HashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
