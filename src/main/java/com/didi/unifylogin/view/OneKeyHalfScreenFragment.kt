/*
 * Shows the one-key login flow as a bottom panel over a see-through mask, using its own layout but
 * filling the view fields that the parent login fragment works with. Tapping the mask or the close
 * icon goes back through the activity, and clicks on the panel itself are consumed. The first
 * updateView call after creation slides the panel up from below. The title bar is hidden on every
 * update, and sliding is turned off.
 */
package com.didi.unifylogin.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.didi.one.unifylogin.login.R
import login.api.LoginConfig
import com.didi.unifylogin.base.view.FragmentBgStyle
import app.login.store.LoginStore
import com.didi.unifylogin.utils.LoginState

class OneKeyHalfScreenFragment : OneKeyLoginFragment() {
    private var maskView: RelativeLayout? = null
    private var closeIv: ImageView? = null

    /**
     * Set to false once the entrance animation has started, so it plays once per fragment instance
     * even though updateView may run many times.
     */
    private var firstDisplay = true

    override fun getNowState(): LoginState {
        return LoginState.STATE_ONE_KEY_HALF_SCREEN
    }

    /**
     * All lookups use safe calls, so a null inflater gives a null root and null views for every
     * field assigned here.
     */
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val root = inflater?.inflate(R.layout.login_unify_fragment_one_key_half_screen, container, false)
        maskView = root?.findViewById(R.id.mask_view)
        footerDivider = root?.findViewById(R.id.login_home_content_view)
        topInfoView = root?.findViewById(R.id.login_top_view)
        closeIv = root?.findViewById(R.id.half_screen_iv_close)
        phoneText = root?.findViewById(R.id.text_pre_phone)
        vendorInfoText = root?.findViewById(R.id.tv_vendor_info)
        lawLayout = root?.findViewById(R.id.law_layout)

        shakeLayout = root?.findViewById(R.id.ll_law)
        lawCheckBox = root?.findViewById(R.id.cb_law)

        // The box starts unchecked unless LoginConfig asks to remember the choice; only then is
        // the stored value from LoginStore restored.
        var isLawChecked = false
        if (LoginConfig.isRememberLawChecked()) {
            isLawChecked = LoginStore.getInstance().isLawChecked()
        }
        lawCheckBox.isChecked = isLawChecked
        agreementView = root?.findViewById(R.id.tv_law)
        lawCheckContainer = root?.findViewById(R.id.ll_cb_law)
        vendorLawText = root?.findViewById(R.id.tv_vendor_law)
        tipView = root?.findViewById(R.id.law_tip_view)
        nextButton = root?.findViewById(R.id.btn_next)
        otherWayLayout = root?.findViewById(R.id.login_unify_new_other_way_layout)
        otherPhoneWayText = root?.findViewById(R.id.login_unify_other_phone_way)
        problemText = root?.findViewById(R.id.login_unify_new_problem_text)
        return root
    }

    override fun initListener() {
        super.initListener()
        // The mask and the close icon both call activity.onBackPressed(), so dismissing the panel
        // follows the same back handling as the system back key.
        maskView?.setOnClickListener {
            activity.onBackPressed()
        }
        footerDivider?.setOnClickListener(NoOpClickListener)
        closeIv?.setOnClickListener {
            activity.onBackPressed()
        }
    }

    override fun canSlide(): Boolean {
        return false
    }

    override fun updateView() {
        super.updateView()
        setTitleBarVisible(false)
        if (firstDisplay) {
            // Moves from an offset of 1× the panel's own height below its resting place up to 0.
            // For example, a 600 px panel starts 600 px lower and rises into place over 400 ms.
            val anim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
            anim.duration = 400
            footerDivider.startAnimation(anim)
            firstDisplay = false
        }
    }

    override fun getFragmentBgStyle(): FragmentBgStyle {
        return FragmentBgStyle.TRANSPARENT_STYLE
    }

    /**
     * Swallows clicks on the content so they don't reach the mask behind it.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
