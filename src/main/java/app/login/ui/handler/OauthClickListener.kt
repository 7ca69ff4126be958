/*
 * Handles a tap by starting OAuth through the fragment's presenter and then sending the click
 * event, so if startOauth throws, no event is sent.
 */
package app.login.ui.handler

import android.view.View
import app.login.state.EventTracker
import com.didi.unifylogin.view.OneKeyBindFragment

class OauthClickListener(private val fragment: OneKeyBindFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        OneKeyBindFragment.getOneKeyPresenter(fragment).startOauth()
        EventTracker("pub_authorized_login_oauth_ck").send()
    }
}
