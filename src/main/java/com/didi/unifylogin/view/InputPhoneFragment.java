/*
 * Drives the phone-number entry screen of the login home flow. onCreateView inflates the layout
 * and assigns the view fields that initViews and bindListeners then use, so it has to run first.
 * initViews copies in any phone the messenger already holds, and bindListeners attaches watchers
 * to the input. A LoginPhonePresenter from createPresenter handles submission and talks back
 * through getPhone, setPhone, showPhoneError and showRoles. The roles field keeps the last role
 * list the presenter offered, which is the list the popup was built from.
 */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.view.AbsLoginHomeFragment;
import com.didi.unifylogin.component.ThirdPartLoginView;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.customview.LoginTipView;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;

import app.login.onekey.OneKeyManager;
import login.api.LoginConfig;
import login.ui.listener.LoginDialogs;
import account.security.LoginPhonePresenter;
import app.login.flow.view.CellListView;
import app.login.store.LoginStore;
import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import app.login.state.RolePopupHelper;
import phone.format.PhoneTextWatcher;
import phone.format.PhoneUtils;
import app.login.ui.handler.RoleItemClickListener;
import lib.common.login.view.InputPhoneShakeListener;
import lib.common.login.view.InputPhoneWatcher;
import app.login.ui.view.RolePhoneView;

import java.util.List;

public class InputPhoneFragment extends AbsLoginHomeFragment<CellListView> implements RolePhoneView {
    public TextView thirdHintView;
    public EditText phoneInput;
    public TextView phoneErrorText;
    public LinearLayout phoneInputLayout;
    public View phoneShadowLayout;
    public List<GateKeeperResponse.Role> roles;

    /**
     * Static accessors that let code outside this class read the inherited tag and presenter of a
     * given fragment.
     */
    public static String getLogTag(InputPhoneFragment fragment) {
        return fragment.tag;
    }

    public static CellListView getRolePresenter(InputPhoneFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Only a non-empty messenger phone is copied in. A null or empty value leaves the field as
        // the layout created it.
        if (!TextUtils.isEmpty(this.messenger.getPhone())) {
            this.phoneInput.setText(this.messenger.getPhone());
        }
        setSubmitEnabled(!LoginConfig.isRoleSwitchEnabled());
        // GONE every time, whatever the base class set.
        this.thirdHintView.setVisibility(View.GONE);
    }

    @Override
    public boolean isLawVisible() {
        // The agreement section counts as visible only when LoginConfig supplies non-empty text;
        // null or "" hides it.
        return !TextUtils.isEmpty(LoginConfig.getAgreementText());
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Two watchers sit on the same field: one gets the next button, the other gets this
        // fragment. Both run on every edit, in the order they were added.
        this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this.nextButton));
        this.phoneInput.addTextChangedListener(new InputPhoneWatcher(this));
    }

    @Override
    public String getPhone() {
        if (this.phoneInput != null) {
            // The displayed text goes through PhoneUtils.stripSpaces before it is returned. The
            // null branch is only reached before onCreateView has bound the field.
            return PhoneUtils.stripSpaces(this.phoneInput.getText().toString());
        }
        return null;
    }

    @Override
    public void setPhone(String phone) {
        if (this.phoneInput != null) {
            this.phoneInput.setText(phone);
        }
    }

    @Override
    public void showPhoneError(String message) {
        // Error display has three parts: the message shown under the field, the error background
        // on the input layout, and a shake of the shadow layout starting from its current
        // horizontal offset. InputPhoneShakeListener receives this fragment.
        this.phoneErrorText.setVisibility(View.VISIBLE);
        this.phoneErrorText.setText(message);
        this.phoneInputLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_error_layout_bg);
        LoginDialogs.shakeView(this.phoneShadowLayout, this.phoneShadowLayout.getTranslationX(), new InputPhoneShakeListener(this));
    }

    @Override
    public CellListView createPresenter() {
        // scene is dereferenced without a null check, so it must be set before the presenter is
        // created.
        LoginLogger.log(this.tag + " bindPresenter preScene:" + this.scene.getSceneName());
        return new LoginPhonePresenter(this, this.context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.login_unify_fragment_phone, viewGroup, false);
        this.titleView = (TextView) inflate.findViewById(R.id.tv_title);
        this.subTitleView = (TextView) inflate.findViewById(R.id.tv_sub_title);
        this.thirdPartLoginView = (ThirdPartLoginView) inflate.findViewById(R.id.third_Part_Login);
        this.thirdPartContainer = (RelativeLayout) inflate.findViewById(R.id.rl_third_party_hint);
        // This runs before the checkbox and agreement text below read LoginConfig.
        LoginConfig.from(this.messenger).attach(this.context);
        this.phoneInput = (EditText) inflate.findViewById(R.id.et_phone);
        this.nextButton = (LoginCustomButton) inflate.findViewById(R.id.btn_next);
        this.lawLayout = (RelativeLayout) inflate.findViewById(R.id.law_layout);
        this.shakeLayout = (RelativeLayout) inflate.findViewById(R.id.ll_law);
        this.lawCheckBox = (CheckBox) inflate.findViewById(R.id.cb_law);
        this.agreementView = (TextView) inflate.findViewById(R.id.tv_law);
        // The box starts checked only when the config default and the stored choice are both true.
        // If either is false it starts unchecked.
        this.lawCheckBox.setChecked(LoginConfig.isLawCheckedByDefault() && LoginStore.getInstance().isLawChecked());
        this.agreementView.setText(LoginConfig.getAgreementText());
        this.lawCheckContainer = (LinearLayout) inflate.findViewById(R.id.ll_cb_law);
        this.tipView = (LoginTipView) inflate.findViewById(R.id.law_tip_view);
        this.phoneErrorText = (TextView) inflate.findViewById(R.id.login_unify_phone_error_text);
        this.skipButton = (TextView) inflate.findViewById(R.id.txt_login_with_problem);
        this.phoneInputLayout = (LinearLayout) inflate.findViewById(R.id.input_phone_layout);
        this.phoneShadowLayout = inflate.findViewById(R.id.phone_input_shadow_layout);
        this.topInfoView = (LoginTopInfoView) inflate.findViewById(R.id.login_top_view);
        this.footerDivider = inflate.findViewById(R.id.login_home_content_view);
        this.thirdHintView = (TextView) inflate.findViewById(R.id.tv_third_hint);
        return inflate;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the text to itself fires the TextWatchers added in bindListeners again, so their
        // side effects repeat on every resume. The cursor is then moved to the end of the text.
        this.phoneInput.setText(this.phoneInput.getText());
        this.phoneInput.setSelection(this.phoneInput.getText().length());
    }

    @Override
    public void showRoles(List<GateKeeperResponse.Role> list) {
        // The popup items are built from the stored list, and the click listener receives the same
        // list.
        this.roles = list;
        RolePopupHelper.showRolePopup(this.activity, RolePopupHelper.toRoleItems(this.roles), new RoleItemClickListener(this, list), null);
        // The event is sent each time the role popup is shown.
        new EventTracker("tone_p_x_login_role_sw").send();
    }

    @Override
    public void onAgreementTextSet(SpannableStringBuilder spannableStringBuilder) {
        super.onAgreementTextSet(spannableStringBuilder);
        // super still sees the null value; here a null value leaves lawLayout's visibility
        // unchanged.
        if (spannableStringBuilder == null) {
            return;
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty agreement string hides the whole law
        // row.
        this.lawLayout.setVisibility(spannableStringBuilder.toString().length() > 0 ? 0 : 8);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
    }

    @Override
    public boolean hasLawCheckBox() {
        // Always true for this screen, regardless of config.
        return true;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_INPUT_PHONE;
    }

    public boolean isOneKeyListEmpty() {
        // Empty when the one-key sign-in holds no phone number.
        return !OneKeyManager.hasPhoneNumber();
    }
}
