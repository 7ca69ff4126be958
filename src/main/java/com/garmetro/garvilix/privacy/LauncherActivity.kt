/*
 * Shows a privacy-consent dialog over a blank white screen and records the choice in
 * PrivacyPermissionManager's privacyHandled flag. Agreeing also starts SplashActivity; on both
 * paths the activity then finishes and the process is terminated.
 */
package com.garmetro.garvilix.privacy

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.widget.FrameLayout
import app.privacy.PrivacyPermissionManager
import app.privacy.ui.PrivacyDialog
import com.didi.commoninterfacelib.permission.TheOneBaseActivity
import com.garmetro.garvilix.R
import com.garmetro.garvilix.app.SplashActivity
import kotlin.system.exitProcess

class LauncherActivity : TheOneBaseActivity() {

    /**
     * 不同意隐私政策
     */
    private fun refusePrivacy() {
        val instance = PrivacyPermissionManager.getInstance()
        // If getInstance returns null the flag is not written, yet the process still exits.
        instance?.privacyHandled = false
        finish()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * 同意隐私政策
     */
    private fun acceptPrivacy() {
        val instance = PrivacyPermissionManager.getInstance()
        instance?.privacyHandled = true
        // The splash launch is requested before finish and the process kill on this path.
        navigateToSplash()
        finish()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * 跳转到欢迎页面
     */
    private fun navigateToSplash() {
        val intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
    }

    /**
     * 限制返回键
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plain white root so the dialog appears over an empty screen.
        val rootLayout = FrameLayout(this).apply {
            setBackgroundColor(Color.WHITE)
        }
        setContentView(rootLayout)
        val title = getString(R.string.driver_privacy_aggree_title)
        val content = getString(R.string.driver_privacy)
        val drive_privacy_link = getString(R.string.driver_privacy_link)
        val driver_refuse = getString(R.string.driver_refuse)
        val driver_agree = getString(R.string.driver_agree)
        // Fixed policy page opened from the dialog's link; the link label itself comes from
        // resources.
        val url =
            "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=2&policy_id=50007498"
        PrivacyDialog(
            context = this, title = title,
            content = content,
            link = drive_privacy_link,
            cancelText = driver_refuse,
            submitText = driver_agree,
            linkUrl = url
        ).apply {
            // Callbacks are assigned before show() so they are in place once the dialog is
            // visible.
            submitAction = { acceptPrivacy() }
            cancelAction = { refusePrivacy() }
            show()
        }
    }

}
