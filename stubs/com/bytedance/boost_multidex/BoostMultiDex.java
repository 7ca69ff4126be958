/*
 * Stand-in for the multidex loader BoostMultiDex (outside code, a third party's library that no
 * registry reachable here serves): install(context) makes the app's secondary dex files loadable.
 * It hands on to androidx's MultiDex, which does that work: nothing on a VM that loads every dex
 * file itself (ART), the secondary files extracted and added to the class loader before that.
 */
package com.bytedance.boost_multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class BoostMultiDex {

    private BoostMultiDex() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
