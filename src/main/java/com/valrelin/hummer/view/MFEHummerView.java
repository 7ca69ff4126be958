package com.valrelin.hummer.view;

import android.content.Context;

/**
 * The view of the general Hummer container (MFEHummerFragment).
 */
public class MFEHummerView extends MFEHummerBaseView {

    public MFEHummerView(Context context) {
        super(context);
    }
}
