package com.didi.unifylogin.view

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.base.net.LoginScene
import com.didi.unifylogin.utils.LoginState

class OneKeyBindFragment() : OneKeyLoginFragment() {
    override fun getNowState(): LoginState {
       return LoginState.STATE_THIRD_ONE_KEY_BIND
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val view = super.initView(inflater, container)
        return view
    }

    override fun updateView() {
        // The parent configures the view first, and the lines below override its title bar, button
        // text and scene.
        super.updateView()
        titleBar.let {
            it.setLogoShow(false)
            it.setTitle(ctx.getString(R.string.login_unify_one_key_bind_title))
            it.setLogoStyle(ctx, 3, 30f)
            it.setSubTitle(ctx.getString(R.string.login_unify_one_key_bind_subtitle))
        }
        otherWayLayout?.visibility = View.VISIBLE
        mNewProblemWay.visibility = View.GONE
        editPhoneImage?.visibility = View.GONE
        mNewPhoneWay.text = ctx.getString(R.string.login_unify_one_key_bind_other_phone)
        loginButton.setBtnText(ctx.getString(R.string.login_unify_one_key_bind_btn_text))
        messager?.setAutoFinish(true)
        messager.setScene(LoginScene.SCENE_THIRD_ONE_BIND_LOGIN)
    }

    override fun initListener() {
        super.initListener()
        // These replace the click listeners the parent set in its initListener.
        mNewPhoneWay.setOnClickListener(BindOtherNumberClickListener(this))
        loginButton.setOnClickListener(OauthClickListener(this))
    }

    override fun setOtherClause(textSpannedLaw: SpannableStringBuilder?) {
        // Emptying the builder first drops any clause text it already holds, so only what the
        // parent adds remains.
        textSpannedLaw?.clear()
        super.setOtherClause(textSpannedLaw)
    }
}
