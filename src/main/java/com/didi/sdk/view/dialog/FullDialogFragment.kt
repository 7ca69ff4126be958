/*
 * Shows a caller-supplied View as a full-screen, transparent dialog. newInstance stores the view
 * and an optional Config. onCreateView moves the view into an inflated container, and onStart
 * applies the window size, dim, status bar and cancelable settings from that Config. show and
 * dismiss both run their fragment work later on a main-looper Handler, and each first clears that
 * Handler's pending posts, so a later call cancels an earlier one that has not yet run.
 */
package com.didi.sdk.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.didi.sdk.base.privatelib.R
import f.e.r0.g0.k0

class FullDialogFragment : DialogFragment() {
    private var contentView: View? = null
    private var bundle: Bundle? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    
    /**
     * Set only by newInstance. When null, onStart uses a dim of 0 and leaves the cancelable and
     * light-status-bar settings untouched.
     */
    private var config: Config? = null
    
    class Config {
        var arguments: Bundle? = null

        var cancelable: Boolean = true
        
        var lightStatusBar: Boolean = true
        
        var dimAmount: Float = 0.0f
    }
    
    fun setContentView(contentV: View?) {
        contentView = contentV
    }
    
    override fun dismiss() {
        dismissAllowingStateLoss()
    }
    
    override fun dismissAllowingStateLoss() {
        // Clearing pending posts drops any queued show, so calling show and then dismiss at once
        // adds nothing.
        handler.removeCallbacksAndMessages(null)
        handler.post {
            try {
                // Any exception from the base dismissal is swallowed.
                super@FullDialogFragment.dismissAllowingStateLoss()
            } catch (e: Exception) {}
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bundle = arguments
        dialog?.requestWindowFeature(STYLE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.common_full_dialog_layout, null, false) as ViewGroup
        if (contentView != null) {
            (contentView!!.parent as? ViewGroup)?.removeView(contentView)
            // Empties the inflated container so contentView is its only child.
            view.removeAllViews()
            view.addView(contentView)
        } else {
            k0.a { dismiss() }
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    this.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(config?.dimAmount ?: 0.0f)
            // Layout stable and fullscreen: content is drawn behind the system bars.
            window.decorView.systemUiVisibility = 1280

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With no Config this flag is not set, even though Config itself defaults
                // lightStatusBar to true.
                if (config != null && config!!.lightStatusBar) {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        if (config != null) {
            dialog?.setCancelable(config!!.cancelable)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A null or empty tag falls back to one fixed tag, so untagged dialogs replace each other.
        val dialogTag = if (TextUtils.isEmpty(tag)) "__didi_dialog" else tag
        handler.removeCallbacksAndMessages(null)
        handler.post {
            if (manager.isDestroyed) {
                return@post
            }
            val old = manager.findFragmentByTag(dialogTag)
            // This fragment is already added under the tag, so adding it again is skipped.
            if (this@FullDialogFragment === old) {
                return@post
            }
            // A different dialog fragment under the same tag is dismissed before this one is
            // added.
            if (old != null && old is DialogFragment) {
                old.dismissAllowingStateLoss()
            }
            val tr = manager.beginTransaction()
            tr.setCustomAnimations(R.anim.wt_anim_fragment_enter, R.anim.wt_anim_fragment_exit)
            tr.add(this@FullDialogFragment, dialogTag)
            // Commits even after the manager's state is saved, without throwing, but the
            // transaction can then be lost on restore.
            tr.commitAllowingStateLoss()
        }
    }
    
    companion object {
        fun newInstance(targetV: View, config: Config? = null): FullDialogFragment {
            val fragment = FullDialogFragment()
            if (config != null) {
                // Config.arguments become the fragment arguments, which onCreateView copies into
                // bundle.
                fragment.arguments = config.arguments
            }
            fragment.config = config
            fragment.setContentView(targetV)
            return fragment
        }
    }
}
