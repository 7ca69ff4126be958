/*
 * Submit button handler: runs the dialog's submit callback, if one is set, then dismisses the
 * dialog.
 */
package app.privacy.dialog

import android.view.View

class SubmitClickListener(private val dialog:PrivacyDialog):View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.submitCallback?.invoke()
        dialog.dismiss()
    }
}
