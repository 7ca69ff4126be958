// Stand-in for the platform library's permission rationale dialog: tells the user which
// permission is missing; its button runs the given listener.
package com.didi.commoninterfacelib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public final class IntentUtil {
    private IntentUtil() {
    }

    public static AlertDialog showPermissionDialog(Activity activity, String permission, View.OnClickListener onClose) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("需要以下权限：" + permission)
                .setCancelable(false)
                .setPositiveButton("确定", (d, which) -> {
                    if (onClose != null) {
                        onClose.onClick(null);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
