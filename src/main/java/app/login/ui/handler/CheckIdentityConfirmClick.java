/*
 * Click listener that submits identity verification: it clears the extra info on the fragment's
 * messenger, then calls submitIdentity on the presenter cast to CheckIdentityView, and finally
 * tracks the confirm click. The cast throws if the presenter does not implement that interface.
 */
package app.login.ui.handler;

import android.view.View;

import app.login.flow.view.CheckIdentityView;
import app.login.state.EventTracker;
import com.didi.unifylogin.view.CheckIdentityFragment;

public class CheckIdentityConfirmClick implements View.OnClickListener {
    public final CheckIdentityFragment fragment;

    public CheckIdentityConfirmClick(final CheckIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        CheckIdentityFragment.getMessenger(fragment).setExtraInfo(null);
        ((CheckIdentityView) CheckIdentityFragment.getPresenter(fragment)).submitIdentity();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
