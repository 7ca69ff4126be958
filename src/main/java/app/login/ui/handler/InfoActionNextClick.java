/*
 * Next button of the info-action page: when the email field is visible it requires an '@' before
 * submitting; otherwise it submits the email through the presenter. It also tracks whether a promo
 * code was entered.
 */
package app.login.ui.handler;

import android.text.TextUtils;
import android.view.View;

import app.login.state.EventTracker;
import account.security.SetEmailPresenter;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.view.InfoActionFragment;

public class InfoActionNextClick implements View.OnClickListener {

    public final InfoActionFragment fragment;

    public InfoActionNextClick(final InfoActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The check is only for an '@': "a@" passes and "abc" shows the error; a hidden email
        // container skips it.
        if (fragment.emailContainer.getVisibility() == View.VISIBLE
                && !fragment.getEmail().contains("@")) {
            fragment.showError(InfoActionFragment.getHostContext(fragment).getString(R.string.login_unify_input_right_email));
        } else {
            ((SetEmailPresenter) InfoActionFragment.getPresenter(fragment)).submitSetEmail();
            // has_promoCode is 1 for any non-empty promo code and 0 for null or empty.
            new EventTracker("pub_login_confirm_ck")
                    .add("has_promoCode", TextUtils.isEmpty(fragment.getPromoCode()) ? 0 : 1)
                    .send();
        }
    }
}
