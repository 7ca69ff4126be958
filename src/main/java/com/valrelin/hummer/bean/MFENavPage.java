package com.valrelin.hummer.bean;

/**
 * A page of the general Hummer container (MFEHummerActivity, MFEHummerFragment).
 */
public class MFENavPage extends MFEHummerBasePage {

    public MFENavPage(String url) {
        super(url);
    }
}
