/*
 * Cancel button handler: runs the dialog's cancel callback, if one is set, then dismisses the
 * dialog.
 */
package app.privacy.dialog

import android.view.View

class CancelClickListener(private val dialog:PrivacyDialog):View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.cancelCallback?.invoke()
        dialog.dismiss()
    }
}
