// Stand-in for the platform library's web page proxy: an Intent for a web page that carries the
// page's URL in the "url" extra; each subclass names the screen that shows it.
package com.didi.commoninterfacelib.web;

import android.content.Intent;

public abstract class AbsPlatformWebPageProxy extends Intent {
    public static final String EXTRA_URL = "url";

    public void setWebUrl(String url) {
        putExtra(EXTRA_URL, url);
    }

    public String getWebUrl() {
        return getStringExtra(EXTRA_URL);
    }
}
