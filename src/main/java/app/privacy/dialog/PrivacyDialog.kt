/*
 * Builds a non-cancelable dialog that shows a PrivacyContent's title, body, link, cancel and
 * submit texts. The constructor fills the views and attaches the click listeners. Each listener
 * reads the dialog's nullable callbacks only at click time, so callbacks assigned after
 * construction still take effect. Width and gravity are applied in onStart, each time the dialog
 * starts.
 */
package app.privacy.dialog

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.garvilix.privacy.common.R
import com.garvilix.privacy.common.request.model.PrivacyContent

class PrivacyDialog(context: Context, val privacyContent:PrivacyContent):Dialog(context, R.style.PrivacyDialog) {

    init {
        initViews()
    }

    override fun onStart() {
        super.onStart()

        val dialogWindowParams = window?.attributes
        dialogWindowParams?.let {
            it.width = dpToPx(280)
            window?.attributes = it
        }
        window?.setGravity(Gravity.CENTER)
    }

    /**
     * Converts dp to pixels with the screen density and truncates; for example, 280dp at density
     * 2.0 gives 560 px.
     */
    private fun dpToPx(dpValue: Int): Int{
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }


    /**
     * If a callback is left null, clicking its view runs nothing extra, but cancel and submit
     * still dismiss the dialog.
     */
    var linkCallback:((linkUrl:String)->Unit)?=null
    var submitCallback:(()->Unit)?=null
    var cancelCallback:(()->Unit)?=null

    private fun initViews(){

        //1.设置不可cancel
        setCancelable(false)

        //2.初始化View
        setContentView(R.layout.pri_dialog_privacy)
        findViewById<TextView>(R.id.titleTv).text = privacyContent.title()
        findViewById<TextView>(R.id.contentTv).text = privacyContent.content()
        findViewById<TextView>(R.id.linkTv).text = privacyContent.linkText()
        findViewById<TextView>(R.id.cancelTv).text = privacyContent.cancelText()
        findViewById<TextView>(R.id.submitTv).text = privacyContent.submitText()

        //3.添加listener
        findViewById<TextView>(R.id.linkTv).setOnClickListener(LinkClickListener(this))
        findViewById<TextView>(R.id.cancelTv).setOnClickListener(CancelClickListener(this))
        findViewById<TextView>(R.id.submitTv).setOnClickListener(SubmitClickListener(this))

    }


}
