/*
 * Receives request results for a PermissionDialog. Each result first dismisses the dialog, then
 * records every permission name through PermissionCoreUtils, then forwards the same array to
 * whatever callback the dialog holds at that moment.
 */
package app.permission3

import android.content.Context
import com.didi.permission.core.PermissionCoreUtils
import sdk.permission.request.api.model.Permission
import sdk.permission.request.api.callback.PermissionCallback

class PermissionCallbackProxy(private val dialog: PermissionDialog, private val context: Context) :
    PermissionCallback {
    /**
     * -1 and 0 match PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED, the values the
     * dialog itself saves. A null array records nothing, but the callback is still called with
     * null.
     */
    override fun onDenied(permissions: Array<Permission>?) {
        dialog.dismiss()
        if (permissions != null) {
            for (p in permissions) {
                PermissionCoreUtils.savePermissionResult(context, p.permissionName, -1)
            }
        }
        dialog.callback?.onDenied(permissions)
    }

    override fun onGranted(permissions: Array<Permission>?) {
        dialog.dismiss()

        if (permissions != null) {
            for (p in permissions) {
                PermissionCoreUtils.savePermissionResult(context, p.permissionName, 0)
            }
        }
        dialog.callback?.onGranted(permissions)
    }
}
