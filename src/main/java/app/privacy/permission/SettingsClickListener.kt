/*
 * Opens this app's system details settings page from a permission list row. If that fails, it
 * falls back to the general settings screen. If both fail, it shows a short toast that uses the
 * row's tag as the permission name.
 */
package app.privacy.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.garvilix.privacy.common.permission.PermissionManagerAdapter

class SettingsClickListener(private val holder: PermissionManagerAdapter.ViewHolder): View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent()
        try {
            // Lets the start succeed even when the holder's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The details settings action expects this package URI form, built from the holder
            // context's package name.
            intent.data = Uri.fromParts("package", holder.contextOf().packageName, null)
            holder.contextOf().startActivity(intent)
        } catch (e: Exception) {
            // fall back to the general settings screen
            val settingsIntent = Intent(Settings.ACTION_SETTINGS)
            try {
                holder.contextOf().startActivity(settingsIntent)
            } catch (e: Exception) {
                Toast.makeText(
                    holder.itemView.context,
                    "跳转失败，请前往设置开启" + holder.itemView.tag + "权限",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
