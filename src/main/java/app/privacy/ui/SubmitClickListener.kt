/*
 * Runs the dialog's optional submit action, if set, then always dismisses the dialog.
 */
package app.privacy.ui

import android.view.View

internal class SubmitClickListener(private val dialog: PrivacyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.submitAction?.invoke()
        dialog.dismiss()
    }
}
