// Stand-in for the platform library's permission manager: keeps the dialog that explains a
// permission before it is asked for.
package com.didi.commoninterfacelib.permission;

import android.app.Activity;

public final class IntentPermissionManager {
    public interface PermissionDialogInterface {
        void showPermissionDialog(Activity activity, String permission);
    }

    private static final IntentPermissionManager INSTANCE = new IntentPermissionManager();
    private PermissionDialogInterface dialogInterface;

    public static IntentPermissionManager getInstance() {
        return INSTANCE;
    }

    public void setPermissionDialogInterface(PermissionDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
}
