/*
 * The permission SDK's dialog (outside code): why a permission is needed; the positive button opens
 * the app's settings page (and tells onGranted), the negative one tells onCancel.
 */
package sdk.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionDialog {

    private PermissionDialog() {
    }

    public static AlertDialog show(final Context context, String title, String message, String negative,
                                   String positive, final DialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negative, (d, which) -> callback.onCancel())
                .setPositiveButton(positive, (d, which) -> {
                    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null)));
                    callback.onGranted();
                })
                .create();
        dialog.show();
        return dialog;
    }
}
