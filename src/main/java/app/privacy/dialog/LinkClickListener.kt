/*
 * Link handler: passes the content's link URL to the dialog's link callback and leaves the dialog
 * open.
 */
package app.privacy.dialog

import android.view.View

class LinkClickListener(private val dialog:PrivacyDialog):View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.linkCallback?.invoke(dialog.privacyContent.linkUrl())
    }

}
