package com.valrelin.hummer.bean;

/**
 * A page of the Mait container (MFEHummerMaitActivity, MFEHummerMaitFragment), with the time its
 * opener started loading it, which the page gets for its load measure.
 */
public class MFEMaitNavPage extends MFEHummerBasePage {

    public long startHummerTime;

    public MFEMaitNavPage(String url) {
        super(url);
        startHummerTime = System.currentTimeMillis();
    }
}
