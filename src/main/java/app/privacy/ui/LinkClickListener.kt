/*
 * Opens LaunchPrivacyWebActivity from the dialog's context and passes the dialog's linkUrl under
 * the "url" extra. The dialog stays open.
 */
package app.privacy.ui

import android.content.Intent
import android.view.View
import com.garvilix.privacy.common.launch.LaunchPrivacyWebActivity

internal class LinkClickListener(private val dialog: PrivacyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(dialog.context, LaunchPrivacyWebActivity::class.java)
        intent.putExtra("url", dialog.linkUrl)
        dialog.context.startActivity(intent)
    }
}
