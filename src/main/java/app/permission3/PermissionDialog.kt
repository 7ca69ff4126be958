/*
 * Full-screen dialog that sorts the given permission names by their PermissionCoreUtils check
 * result. It then reports a denial, starts a request through PermissionManager, or reports a
 * grant. show() picks the path, and the dialog itself only appears while a request is in flight,
 * displaying the tip lines set at construction. Request results go to a PermissionCallbackProxy
 * built with this dialog, which dismisses it, records each result and forwards to callback. silent
 * only suppresses the per-permission toasts on the denial path.
 */
package app.permission3

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.widget.TextView
import ui.text.filter.DensityUtils as ScreenUtil
import com.didi.permission.core.PermissionCoreUtils
import com.didi.sdk.util.ToastHelper
import com.didichuxing.didiam.foundation.R
import sdk.permission.request.api.PermissionManager
import sdk.permission.request.api.model.Permission
import sdk.permission.request.api.model.PermissionItemUtils
import sdk.permission.request.api.callback.PermissionCallback

class PermissionDialog @JvmOverloads constructor(
    context: Context,
    private val permissions: Array<String>,
    private val tips: Array<String>,
    var callback: PermissionCallback? = null,
    var silent: Boolean = false
) : Dialog(context, R.style.PermissionDialog) {

    /**
     * Created before init runs and reused for every request from this dialog. The proxy reads
     * callback back from the dialog when a result arrives, so reassigning callback after show()
     * still takes effect.
     */
    private val listener = PermissionCallbackProxy(this, context)

    /**
     * Runs after the constructor properties are set, so tips is already available to initViews.
     */
    init {
        initViews()
    }

    /**
     * Stretches the window to the screen's width and height each time the dialog starts. When
     * there is no window, nothing changes.
     */
    override fun onStart() {
        super.onStart()
        val params = window?.attributes
        params?.width = ScreenUtil.getScreenWidth(context)
        params?.height = ScreenUtil.getScreenHeight(context)
        window?.attributes = params
    }

    override fun show() {
        val rejectList = ArrayList<String>()
        val requestList = ArrayList<String>()
        val grantedList = ArrayList<String>()
        // Each name lands in at most one list. Results other than the three handled ones drop the
        // name from every list, which affects the granted check below.
        permissions.forEach { item ->
            val res = PermissionCoreUtils.checkPermission(context, item)
            when (res) {
                PermissionCoreUtils.PermRes.ALLOW_REQUEST -> {
                    requestList.add(item)
                }
                PermissionCoreUtils.PermRes.GRANTED -> {
                    grantedList.add(item)
                }
                PermissionCoreUtils.PermRes.REJECT_REQUEST -> {
                    rejectList.add(item)
                }
                else -> {
                }
            }
        }

        // Rejection wins. If any name is rejected, only the rejected names go to onDenied. Nothing
        // is requested and the dialog is not shown, even when other names could still be
        // requested.
        if (rejectList.isNotEmpty()) {
            val array = rejectList.map { item ->
                if (!silent) {
                    ToastHelper.showMessage(
                        context,
                        getPermissionDescription(
                            item
                        )
                    )
                }
                Permission.createDenied(item)
            }.toTypedArray()
            callback?.onDenied(array)
        } else if (requestList.isNotEmpty()) {
            // Only requestable names are requested. For example, CAMERA granted plus RECORD_AUDIO
            // requestable requests RECORD_AUDIO alone, and CAMERA is not reported on this path.
            val array = requestList.map { item ->
                Permission.create(item)
            }.toTypedArray()
            PermissionManager.getInstance()
                .requestPermissions(PermissionItemUtils.createRequest(*array), listener)

            // Shown after the request is issued, so the tips stay on screen until the proxy
            // dismisses the dialog.
            super.show()
        } else if (grantedList.size == permissions.size) {
            val array = grantedList.map { item ->
                PermissionCoreUtils.savePermissionResult(context, item, PackageManager.PERMISSION_GRANTED)
                Permission.create(item)
            }.toTypedArray()
            callback?.onGranted(array)
        }
    }

    private fun initViews() {
        setContentView(R.layout.dialog_permission_tip)
        val tipsTv = findViewById<TextView>(R.id.tipsTv)

        // One tip per line, so ["a", "b"] shows as "a" above "b".
        tipsTv.text = tips.joinToString("\n")
    }

    /**
     * Returns the description text for a permission name, or an empty string if it is not known.
     */
    private fun getPermissionDescription(permission: String): String {
        // Name matching ignores case. Any exception from a string lookup is swallowed and falls
        // through to the empty result.
        try {
            if ("android.permission.CAMERA".equals(permission, true)) {
                return context.getString(R.string.permission_description_camera)
            }
            if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission, true)) {
                return context.getString(R.string.permission_description_readstore)
            }
            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission, true)) {
                return context.getString(R.string.permission_description_writestore)
            }
            if ("android.permission.READ_SMS".equals(permission, true)) {
                return context.getString(R.string.permission_description_readsms)
            }
            if ("android.permission.CALL_PHONE".equals(permission, true)) {
                return context.getString(R.string.permission_description_callphone)
            }
            // Coarse and fine location share one description string.
            if ("android.permission.ACCESS_COARSE_LOCATION".equals(permission, true)) {
                return context.getString(R.string.permission_description_location)
            }
            if ("android.permission.ACCESS_FINE_LOCATION".equals(permission, true)) {
                return context.getString(R.string.permission_description_location)
            }
            if ("android.permission.RECORD_AUDIO".equals(permission, true)) {
                return context.getString(R.string.permission_description_recording)
            }
            if ("android.permission.READ_PHONE_STATE".equals(permission, true)) {
                return context.getString(R.string.permission_description_phonestate)
            }
            if ("android.permission.READ_CONTACTS".equals(permission, true)) {
                return context.getString(R.string.permission_description_readcontact)
            }
        } catch (e: Exception) {
        }
        return ""
    }

}
