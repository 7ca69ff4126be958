package com.valrelin.hummer.view;

import android.content.Context;

/**
 * The view of the Mait container (MFEHummerMaitFragment).
 */
public class MFEHummerMaitView extends MFEHummerBaseView {

    public MFEHummerMaitView(Context context) {
        super(context);
    }
}
