/*
 * Shows the one-key login page, which offers a phone number fetched ahead of time and names its
 * vendor above an agreement line with clickable links. createContentView inflates the layout and
 * stores views in this class's fields and in fields inherited from the base fragment.
 * onFillerReady fills those views from OneKeyManager's phone model and LoginConfig.
 * onAgreementTextSet extends the agreement text that the base class builds. bindListeners hands
 * this fragment to each click handler, and the handlers read the public view fields.
 * OneKeyLoginPresenter is built with this fragment as its view, and each resume resets
 * OneKeyManager's pending count to zero.
 */
package com.didi.unifylogin.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.utils.LoginState;

import login.api.LoginConfig;
import app.login.ui.handler.OneKeyAkeyClick;
import app.login.ui.handler.OneKeyIconClick;
import app.login.ui.handler.OneKeyLawLinkSpan;
import app.login.ui.handler.OneKeyOtherNumberClick;
import app.login.ui.handler.OneKeyPolicySpan;
import app.login.ui.handler.OneKeyProblemClick;
import app.login.ui.view.FieldErrorView;
import app.login.onekey.OneKeyManager;
import app.core.login.presenter.OneKeyLoginPresenter;
import app.login.flow.view.CellEditView;
import app.login.store.LoginStore;

public class OneKeyLoginFragment extends AbsLoginHomeFragment<CellEditView> implements FieldErrorView {
    public TextView phoneText;

    public TextView vendorInfoText;

    public ImageView editPhoneImage;

    public TextView vendorLawText;

    public TextView thirdHintText;

    public TextView problemText;

    public View otherWayLayout;

    public TextView otherPhoneWayText;
    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_ONE_KEY;
    }

    @Override
    public CellEditView createPresenter() {
        return new OneKeyLoginPresenter(this, getContext());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_one_key, container, false);
        thirdPartContainer = root.findViewById(R.id.rl_third_party_hint);
        thirdPartLoginView = root.findViewById(R.id.third_Part_Login);

        nextButton = root.findViewById(R.id.btn_next);
        skipButton = root.findViewById(R.id.text_login_with_problem);
        phoneText = root.findViewById(R.id.text_pre_phone);

        lawLayout = root.findViewById(R.id.law_layout);

        shakeLayout = root.findViewById(R.id.ll_law);
        lawCheckBox = root.findViewById(R.id.cb_law);

        // The box starts checked only when the config default and the stored user choice are both
        // true. If either one is false, it starts unchecked.
        if (LoginConfig.isLawDefaultChecked() && LoginStore.getInstance().isLawChecked()) {
            lawCheckBox.setChecked(true);
        } else {
            lawCheckBox.setChecked(false);
        }

        agreementView = root.findViewById(R.id.tv_law);
        agreementView.setText(LoginConfig.getLawText());
        lawCheckContainer = root.findViewById(R.id.ll_cb_law);
        tipView = root.findViewById(R.id.law_tip_view);
        vendorLawText = root.findViewById(R.id.tv_vendor_law);

        editPhoneImage = root.findViewById(R.id.img_edit_phone);
        vendorInfoText = root.findViewById(R.id.tv_vendor_info);

        topInfoView = root.findViewById(R.id.login_top_view);
        footerDivider = root.findViewById(R.id.login_home_content_view);

        otherWayLayout = root.findViewById(R.id.login_unify_new_other_way_layout);
        otherPhoneWayText = root.findViewById(R.id.login_unify_other_phone_way);
        problemText = root.findViewById(R.id.login_unify_new_problem_text);
        thirdHintText = root.findViewById(R.id.tv_third_hint);

        return root;
    }

    @Override
    public void onFillerReady() {
        // The base fill runs first, then third-party login is refreshed. If OneKeyManager has no
        // phone model, the phone and vendor views keep whatever text the layout gave them.
        super.onFillerReady();
        refreshThirdPartLogin();

        OneKeyPhoneModel oneKeyPhoneModel = OneKeyManager.getPhoneModel();
        if (oneKeyPhoneModel != null) {
            phoneText.setText(oneKeyPhoneModel.getPhone());
            // The vendor name is inserted into the format string resource.
            vendorInfoText.setText(String.format(context.getString(R.string.login_unify_login_vendor), oneKeyPhoneModel.getVendor()));
        }

        // The config flag decides whether the "other way" layout or the edit icon is shown. See
        // updateOtherWayVisibility.
        updateOtherWayVisibility(LoginConfig.isOneKeyOtherWayShown());

        // The third-party hint is always hidden on this page. The third-party policy is added to
        // the agreement text instead.
        thirdHintText.setVisibility(View.GONE);
    }

    @Override
    public void onAgreementTextSet(SpannableStringBuilder stringBuilder) {
        // The base class fills the builder first. This method then appends to the same builder in
        // place. On null it returns before touching lawLayout, so lawLayout keeps its current
        // visibility.
        super.onAgreementTextSet(stringBuilder);

        if (null == stringBuilder) {
            return;
        }

        // Append the carrier's own agreement as a clickable link
        OneKeyPhoneModel oneKeyPhoneModel = OneKeyManager.getPhoneModel();
        // The carrier agreement is added only when a phone model exists and its law name is
        // non-empty.
        if (null != oneKeyPhoneModel && !TextUtils.isEmpty(oneKeyPhoneModel.getLawName())) {
            String law;
            int oldLength = stringBuilder.toString().length();
            int lawStart;
            // Example: if the builder already holds 10 chars, the appended text is "、《name》" and
            // lawStart is 11, so the link skips the separator. If the builder is empty, the agree
            // prefix goes first and the link starts after it, covering only "《name》".
            if (oldLength > 0) {
                law = String.format("、《%s》", oneKeyPhoneModel.getLawName());
                lawStart = oldLength + 1;
            } else {
                law = getString(R.string.login_unify_str_agree) + String.format("《%s》", oneKeyPhoneModel.getLawName());
                lawStart = getString(R.string.login_unify_str_agree).length();
            }

            stringBuilder.append(law);

            OneKeyLawLinkSpan lawLinkSpan = new OneKeyLawLinkSpan(this,
                    oneKeyPhoneModel);

            // The colour span and the click span cover the same range, from lawStart to the
            // current end. Exclusive-exclusive flags keep text appended later from joining this
            // link.
            stringBuilder.setSpan(new ForegroundColorSpan(this.getResources().getColor(LoginConfig.getLinkColor())), lawStart, stringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(lawLinkSpan, lawStart, stringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Append the third-party policy link
        String thirdHint = context.getString(R.string.login_unify_one_key_login_third_policy);
        // The third-party policy is appended whether or not a carrier agreement was added. When
        // text already exists, oldLength is bumped past the "、" separator. For example, at length
        // 14 the span starts at 15.
        int oldLength = stringBuilder.toString().length();
        if (oldLength > 0) {
            thirdHint = "、" + thirdHint;
            oldLength++;
        }
        stringBuilder.append(thirdHint);

        OneKeyPolicySpan policySpan = new OneKeyPolicySpan(this);

        stringBuilder.setSpan(new ForegroundColorSpan(this.getResources().getColor(LoginConfig.getLinkColor())), oldLength, stringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(policySpan, oldLength, stringBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The policy text has just been appended, so the layout is hidden only when the builder is
        // still empty. That happens only if the policy string resource is empty.
        lawLayout.setVisibility(stringBuilder.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Each handler receives this fragment, after the base listeners are bound.
        nextButton.setOnClickListener(new OneKeyAkeyClick(this));
        editPhoneImage.setOnClickListener(new OneKeyIconClick(this));
        otherPhoneWayText.setOnClickListener(new OneKeyOtherNumberClick(this));
        problemText.setOnClickListener(new OneKeyProblemClick(this));
    }

    /**
     * When the new "other way" style is enabled, show=true shows the layout and hides the skip
     * button, and show=false does the reverse. When it is disabled, both stay hidden. The edit
     * icon is visible only when show is false, whatever the flag.
     */
    private void updateOtherWayVisibility(boolean show) {
        if (LoginConfig.isNewOtherWayEnabled()) {
            otherWayLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            skipButton.setVisibility(show ? View.GONE : View.VISIBLE);
        } else {
            otherWayLayout.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
        }
        editPhoneImage.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean hasLawCheckBox() {
        return true;
    }

    @Override
    public boolean isLawVisible() {
        // With a phone model, only the carrier law name decides visibility and the config law text
        // is ignored. Without a model, the config law text decides.
        OneKeyPhoneModel oneKeyPhoneModel = OneKeyManager.getPhoneModel();
        return null != oneKeyPhoneModel ? !TextUtils.isEmpty(oneKeyPhoneModel.getLawName()) :
                !TextUtils.isEmpty(LoginConfig.getLawText());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending count is cleared every time the page comes back to the foreground.
        OneKeyManager.setPendingCount(0);
    }

    /**
     * The three field-error callbacks are empty, so such errors show nothing on this page.
     */
    @Override
    public void showPhoneError(String errText) {}

    @Override
    public void showNameError(String errText) {}

    @Override
    public void showEmailError(String errText) {}
}
