/*
 * A login screen that recommends one third-party login channel, driven by a PhoneLoginPresenter
 * through the RecommendThirdView callbacks. The presenter sets the button label and channel icon
 * through setRecommendText and setRecommendChannel, and it reports errors through showCodeError.
 * Tapping the next button hands control to RecommendThirdConfirmClickListener. The agreement row
 * is shown only when the agreement text it receives is non-empty.
 */
package com.didi.unifylogin.view;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import login.api.LoginConfig;
import account.security.PhoneLoginPresenter;
import app.login.flow.view.CellSetView;
import app.login.state.EventTracker;
import app.login.ui.handler.RecommendThirdConfirmClickListener;
import app.login.ui.view.RecommendThirdView;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.ThirdPartyChannel;

public class RecommendThirdFragment extends AbsLoginHomeFragment<CellSetView> implements RecommendThirdView {
    /**
     * Hint text under the third-party area. It is bound in createContentView and hidden each time
     * onFillerReady runs.
     */
    public TextView thirdHintView;

    @Override
    public CellSetView createPresenter() {
        return new PhoneLoginPresenter(this, getContext());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without attaching it to the container. The inherited fields
        // assigned below, such as nextButton and lawLayout, are read later by initListeners and by
        // the callbacks in this class.
        View mView = inflater.inflate(R.layout.login_unify_fragment_third_recommend, container, false);
        thirdPartContainer = mView.findViewById(R.id.rl_third_party_hint);
        thirdPartLoginView = mView.findViewById(R.id.third_Part_Login);
        nextButton = mView.findViewById(R.id.btn_next);
        skipButton = mView.findViewById(R.id.text_login_with_problem);
        topInfoView = mView.findViewById(R.id.login_top_view);
        footerDivider = mView.findViewById(R.id.login_home_content_view);
        agreementView = mView.findViewById(R.id.tv_law);
        lawCheckBox = mView.findViewById(R.id.cb_law);
        tipView = mView.findViewById(R.id.law_tip_view);
        lawLayout = mView.findViewById(R.id.law_layout);
        lawCheckContainer = mView.findViewById(R.id.ll_cb_law);
        shakeLayout = mView.findViewById(R.id.ll_law);
        thirdHintView = mView.findViewById(R.id.tv_third_hint);
        return mView;
    }

    @Override
    public void onAgreementTextSet(SpannableStringBuilder text) {
        super.onAgreementTextSet(text);
        // A null text leaves lawLayout as the superclass handling left it. An empty string hides
        // the row, and any other text shows it.
        if (text == null) {
            return;
        }
        if (text.toString().length() > 0) {
            lawLayout.setVisibility(View.VISIBLE);
        } else {
            lawLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isLawVisible() {
        // TextUtils.isEmpty treats both null and "" as empty, so the law row counts as visible
        // only when some text is configured.
        if (TextUtils.isEmpty(LoginConfig.getLawText())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasLawCheckBox() {
        return true;
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        // Sends a page-show event, tagged with the page name derived from the messenger's current
        // page, before hiding the hint.
        new EventTracker("pub_login_recommendpage_sw").put("page", EventTracker.pageName(messenger.getCurrentPage()))
                .send();
        thirdHintView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // This runs after super.initListeners, so it replaces any click listener the base class
        // set on nextButton. A View keeps only one click listener.
        nextButton.setOnClickListener(new RecommendThirdConfirmClickListener(this));
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_RECOMMEND_THIRD;
    }

    @Override
    public void showEmailHint(String emailHint) {
        messenger.showToast(emailHint);
    }

    @Override
    public void showCodeError(String error) {
        // Re-enables the button and shows the error message as its label, in place of the
        // recommendation text.
        nextButton.setEnabled(true);
        nextButton.setBtnText(error);
    }

    @Override
    public void setRecommendText(String text) {
        nextButton.setBtnText(text);
    }

    @Override
    public void setRecommendChannel(String channelId) {
        ThirdPartyChannel channel = OneKeyLoginManager.getThirdPartyLogin(channelId);
        // Only a known channel with a non-zero icon resource gets an icon, drawn at the button's
        // left. In every other case the button's current drawables stay.
        if (channel != null && channel.getIconRes() != 0) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(channel.getIconRes(), 0, 0, 0);
        }
    }

    /**
     * Static accessor that returns the fragment's presenter as a LoginPresenter.
     */
    public static LoginPresenter getPresenter(RecommendThirdFragment fragment) {
        return fragment.presenter;
    }
}
