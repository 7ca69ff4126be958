/*
 * One-key login screen adapted for binding a phone number. It reports its own login state,
 * restyles the inherited header, buttons and texts once the filler is ready, and replaces two
 * click handlers with bind-specific ones. The agreement text is emptied before the parent renders
 * it.
 */
package com.didi.unifylogin.view

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.login.presenter.OneKeyLoginPresenter
import app.login.ui.handler.BindOtherNumberClickListener
import app.login.ui.handler.OauthClickListener
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.base.net.LoginScene
import com.didi.unifylogin.utils.LoginState

class OneKeyBindFragment() : OneKeyLoginFragment() {
    override fun getLoginState(): LoginState {
       return LoginState.STATE_THIRD_ONE_KEY_BIND
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val view = super.initView(inflater, container)
        return view
    }

    /**
     * super runs first so that the changes below override the parent's setup of the same views.
     */
    override fun onFillerReady() {
        super.onFillerReady()
        // Hides the logo and swaps the title and subtitle for bind wording.
        topInfoView.let {
            it.setLogoShow(false)
            it.setTitle(context.getString(R.string.login_unify_one_key_bind_title))
            it.setLogoStyle(context, 3, 30f)
            it.setSubTitle(context.getString(R.string.login_unify_one_key_bind_subtitle))
        }
        otherWayLayout?.visibility = View.VISIBLE
        problemText.visibility = View.GONE
        editPhoneImage?.visibility = View.GONE
        otherPhoneWayText.text = context.getString(R.string.login_unify_one_key_bind_other_phone)
        nextButton.setBtnText(context.getString(R.string.login_unify_one_key_bind_btn_text))
        messenger?.setAutoFinish(true)
        messenger.setScene(LoginScene.SCENE_THIRD_ONE_BIND_LOGIN)
    }

    /**
     * super runs first; setOnClickListener then replaces the parent's handlers on these two views
     * instead of adding to them.
     */
    override fun initListener() {
        super.initListener()
        otherPhoneWayText.setOnClickListener(BindOtherNumberClickListener(this))
        nextButton.setOnClickListener(OauthClickListener(this))
    }

    /**
     * Clears the builder in place before the parent sees it, so the parent receives an empty
     * agreement text; a null builder is passed through unchanged.
     */
    override fun onAgreementTextSet(textSpannedLaw: SpannableStringBuilder?) {
        textSpannedLaw?.clear()
        super.onAgreementTextSet(textSpannedLaw)
    }

    companion object {
        /** The screen's presenter, for its handlers. */
        @JvmStatic
        fun getOneKeyPresenter(fragment: OneKeyBindFragment): OneKeyLoginPresenter = fragment.presenter as OneKeyLoginPresenter
    }
}
