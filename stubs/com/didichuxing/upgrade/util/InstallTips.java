package com.didichuxing.upgrade.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the upgrade SDK's install tip (outside code): the tip is shown as a toast.
 */
public final class InstallTips {
    private InstallTips() {
    }

    public static void show(Context context, String tips) {
        Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
    }
}
