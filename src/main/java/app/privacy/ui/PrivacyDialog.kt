/*
 * Shows a non-cancelable privacy prompt whose title, body, link and button texts come from the
 * constructor, and widens it to the screen width on start. A link click opens linkUrl, while
 * cancel and submit run their optional callback and then dismiss.
 */
package app.privacy.ui

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView
import com.garvilix.privacy.common.R

class PrivacyDialog(
    context: Context,
    var title: String,
    var content: String,
    var link: String,
    var cancelText: String,
    var submitText: String,
    val linkUrl: String
) :
    Dialog(context, R.style.PrivacyDialog) {
    /**
     * Set these after construction. The listeners read them at click time, and a null value just
     * dismisses.
     */
    var cancelAction: (() -> Unit)? = null
    var submitAction: (() -> Unit)? = null

    init {
        initViews()
    }

    private fun initViews() {
        // Back presses do not close the dialog, so the buttons are the way out.
        setCancelable(false)
        setContentView(R.layout.pri_dialog_launch_privacy)

        // The text fields are read only here, so changing them later does not update the shown
        // views.
        findViewById<TextView>(R.id.titleTv).text = title
        findViewById<TextView>(R.id.contentTv).text = content
        findViewById<TextView>(R.id.linkTv).text = link
        findViewById<TextView>(R.id.cancelTv).text = cancelText
        findViewById<TextView>(R.id.submitTv).text = submitText

        findViewById<TextView>(R.id.linkTv).setOnClickListener(LinkClickListener(this))
        findViewById<TextView>(R.id.cancelTv).setOnClickListener(CancelClickListener(this))
        findViewById<TextView>(R.id.submitTv).setOnClickListener(SubmitClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        val window = this.window
        val wlp: WindowManager.LayoutParams? = window?.attributes
        wlp?.width = getDialogWidth(context)
        window?.attributes = wlp
    }

    // Screen width in pixels, or 0 when it cannot be read.
    private fun getDialogWidth(context: Context?): Int {
        val metrics: DisplayMetrics? = context?.resources?.displayMetrics
        return metrics?.widthPixels ?: 0
    }
}
