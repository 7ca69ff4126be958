/*
 * Static entry points for permission checks and requests, kept in a companion object.
 * isPermissionGranted asks ContextCompat about one name. The request methods build and show a
 * PermissionDialog, which decides whether to report, request or grant. INSTANCE,
 * requestPermissions and hasPermission forward to these same functions.
 */
package app.permission2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.permission3.PermissionDialog
import sdk.permission.request.api.callback.PermissionCallback

class PermissionHelper {
    companion object {

        /** The callers' object form: PermissionHelper.INSTANCE is this companion. */
        @JvmField
        val INSTANCE = this

        /**
         * True only when ContextCompat's result equals PackageManager.PERMISSION_GRANTED. Any
         * other result counts as not granted.
         */
        fun isPermissionGranted(context: Context, permissionName: String): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                permissionName
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Checks only the first name and ignores the rest. An empty array returns true, so
         * ["CAMERA", "READ_SMS"] depends on CAMERA alone.
         */
        fun isFirstPermissionGranted(context: Context, permissionNames: Array<String>): Boolean {
            if (permissionNames.isNotEmpty()) {
                return isPermissionGranted(context, permissionNames[0])
            }
            return true
        }

        /**
         * The dialog's own show() decides what happens. It may report a result without the dialog
         * ever appearing. silent keeps its default of false here.
         */
        fun showPermissionDialog(
            context: Context,
            permissionNames: Array<String>,
            tips: Array<String>,
            callback: PermissionCallback? = null
        ) {
            val dialog = PermissionDialog(context, permissionNames, tips, callback)
            dialog.show()
        }

        /** The callers' other names for [showPermissionDialog] and [isPermissionGranted]. */
        fun requestPermissions(
            context: Context,
            permissionNames: Array<String>,
            tips: Array<String>,
            callback: PermissionCallback?
        ) = showPermissionDialog(context, permissionNames, tips, callback)

        fun hasPermission(context: Context, permissionName: String): Boolean =
            isPermissionGranted(context, permissionName)
    }
}
