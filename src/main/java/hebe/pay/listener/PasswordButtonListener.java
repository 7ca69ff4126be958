/*
 * When the state button is clicked, tracks the click and opens the password-setup web page through
 * HebeNavigator. It passes a PasswordSetCallback that continues to password verification on this
 * listener's fragment when setup succeeds.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

import app.sdk.fusion.util.HostUtils;
import app.util7.HebeNavigator;
import app.util7.UrlBuilder;

public class PasswordButtonListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public PasswordButtonListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HebePayInfoFragment.getTracker(fragment).reportEvent("fin_pay_ddyf_yfpaycard_no_psw_know_ck");
        // Debug builds use a separate host and port. In both cases the common params are appended
        // first and cashierVersion=2 after them, so that flag is always last.
        String url = HostUtils.isDebug(fragment.activity) ? UrlBuilder.appendCommonParams("http://manhattan.webapp.example:9118" + "/hebe"
                + "?hebe_from=hebepaysdk&hebe_goto=password") + "&cashierVersion=2" :
                UrlBuilder.appendCommonParams("https://manhattan.webapp.example/hebe"
                        + "?hebe_from=hebepaysdk&hebe_goto=password") + "&cashierVersion=2";
        HebeNavigator.startSetPassword(fragment.activity, url, new PasswordSetCallback(this));
    }
}
