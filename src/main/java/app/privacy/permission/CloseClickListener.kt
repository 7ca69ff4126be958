/*
 * Close button handler that finishes the given PermissionManagerActivity, closing the permission
 * screen.
 */
package app.privacy.permission

import android.view.View
import com.garvilix.privacy.common.permission.PermissionManagerActivity

class CloseClickListener(private val activity: PermissionManagerActivity):View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
