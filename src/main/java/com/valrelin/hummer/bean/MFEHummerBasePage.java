package com.valrelin.hummer.bean;

import com.didi.hummer.adapter.navigator.NavPage;

/**
 * A page an MFE Hummer container opens: its script's url (a local file or one of the app's assets)
 * and whether it is a test page.
 */
public class MFEHummerBasePage extends NavPage {

    public boolean isTestPage;

    public MFEHummerBasePage(String url) {
        super(url);
    }
}
