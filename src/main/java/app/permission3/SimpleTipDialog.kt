/*
 * Full-screen dialog that shows a single fixed tip text. It reuses the permission dialog's style
 * and layout, sets the text once at construction, and stretches its window to the screen size each
 * time it starts.
 */
package app.permission3

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import ui.text.filter.DensityUtils as ScreenUtil
import com.didichuxing.didiam.foundation.R

/**
 * @Desc 提示框
 *
 */
class SimpleTipDialog(context: Context, val tips: String) : Dialog(context, R.style.PermissionDialog) {

    init {
        initViews()
    }

    /**
     * With no window, the size settings are skipped.
     */
    override fun onStart() {
        super.onStart()
        val params = window?.attributes
        params?.width = ScreenUtil.getScreenWidth(context)
        params?.height = ScreenUtil.getScreenHeight(context)
        window?.attributes = params
    }

    private fun initViews() {
        setContentView(R.layout.dialog_permission_tip)
        findViewById<TextView>(R.id.tipsTv).text = tips

    }
}
