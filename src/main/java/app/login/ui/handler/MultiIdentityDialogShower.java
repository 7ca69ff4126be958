/*
 * Runnable that shows the given dialog on the fragment's fragment manager with no tag and then
 * tracks that the dialog was shown.
 */
package app.login.ui.handler;

import app.login.state.EventTracker;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.view.MultiIdentityFragment;

public class MultiIdentityDialogShower implements Runnable {

    public final MultiIdentityFragment fragment;
    public final FreeDialog dialog;

    public MultiIdentityDialogShower(final MultiIdentityFragment fragment, final FreeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // getFragmentManager returns null while the fragment is detached, so this must run while
        // it is attached.
        dialog.show(fragment.getFragmentManager(), null);
        EventTracker.track("pub_pas_login_authentication_notme_sw");
    }

}
