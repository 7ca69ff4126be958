/*
 * One-key login button: it tracks a click carrying the supplier name from OneKeyManager, then
 * starts login through the presenter cast to OneKeyLoginPresenter. After that it sends the generic
 * confirm-click event.
 */
package app.login.ui.handler;

import android.view.View;

import app.core.login.presenter.OneKeyLoginPresenter;
import app.login.onekey.OneKeyManager;
import app.login.state.EventTracker;
import app.login.state.LoginTracker;
import com.didi.unifylogin.view.OneKeyLoginFragment;

import java.util.HashMap;

public class OneKeyAkeyClick implements View.OnClickListener {
    public final OneKeyLoginFragment fragment;

    public OneKeyAkeyClick(final OneKeyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        // A fresh map is built on each click and holds only the supplier entry.
        HashMap<String, Object> params = new HashMap<>();
        params.put("supplier", OneKeyManager.getAccountName());
        LoginTracker.getInstance().trackEvent("click",
                "passport_akey_button_ck", params);
        ((OneKeyLoginPresenter) fragment.presenter).login();
        new EventTracker("pub_login_confirm_ck").send();
    }
}
