/*
 * Handles a tap by first sending the bind-other-number click event, then switching the fragment's
 * presenter to the bind-third-phone login state.
 */
package app.login.ui.handler

import android.view.View
import app.login.state.EventTracker
import com.didi.unifylogin.utils.LoginState
import com.didi.unifylogin.view.OneKeyBindFragment

class BindOtherNumberClickListener(private val fragment: OneKeyBindFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        EventTracker("pub_authorized_login_bind_othernumber_ck").send()
        OneKeyBindFragment.getOneKeyPresenter(fragment).changeState(LoginState.STATE_BIND_THIRD_PHONE)
    }
}
