/*
 * The service button of a dialog on a MultiIdentityFragment: it calls PhoneUtils.dial with the
 * fragment's host context, dismisses the dialog, then logs a tracking event.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.state.EventTracker;
import phone.format.PhoneUtils;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.view.MultiIdentityFragment;

public class MultiIdentityServiceClick implements View.OnClickListener {

    public final MultiIdentityFragment fragment;
    public final FreeDialog dialog;

    public MultiIdentityServiceClick(final MultiIdentityFragment fragment, final FreeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PhoneUtils.dial(MultiIdentityFragment.getHostContext(fragment), "");
        this.dialog.dismiss();
        // EventTracker.track sends the event with the common and extra params merged in.
        EventTracker.track("pub_pas_login_authentication_notme_cancel_service_ck");
    }

}
