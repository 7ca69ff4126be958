/*
 * Drives the screen for entering a new phone number, reusing the phone-entry layout with the law
 * row hidden. The scene picks both hint and presenter. SCENE_CHANGE_PHONE_WITH_CODE gets the plain
 * phone hint and a PhoneChangeVerifyPresenter. Any other scene, or a null scene, gets the
 * new-phone hint and a SetCellPresenter. The input is cleared on every resume, and
 * NewPhoneNextClick handles submission.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.CountrySwitchView;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;

import account.security.SetCellPresenter;
import account.security.PhoneChangeVerifyPresenter;
import app.login.flow.view.NewPhoneView;
import app.login.state.LoginLogger;
import phone.format.PhoneTextWatcher;
import app.login.ui.handler.NewPhoneNextClick;
import app.login.ui.view.PhoneOnlyView;

public class NewPhoneFragment extends AbsLoginBaseFragment<NewPhoneView> implements PhoneOnlyView {
    public TextView infoView;
    public EditText phoneInput;
    public CountrySwitchView countrySwitchView;
    public RelativeLayout lawLayout;

    @Override
    public void initViews() {
        super.initViews();
        setHeader(false, getString(R.string.login_unify_set_new_phone), "", "");
        // The null case is handled before the switch, because switching on a null enum throws
        // NullPointerException.
        if (this.scene == null) {
            this.phoneInput.setHint(R.string.login_unify_input_new_phone_hint);
            return;
        }
        switch (this.scene) {
            case SCENE_CHANGE_PHONE_WITH_CODE:
                this.phoneInput.setHint(R.string.login_unify_input_phone_hint);
                return;
            default:
                this.phoneInput.setHint(R.string.login_unify_input_new_phone_hint);
                return;
        }
    }

    @Override
    public void bindListeners() {
        this.nextButton.setOnClickListener(new NewPhoneNextClick(this));
        // The watcher receives the next button and runs on every edit of the number.
        this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this.nextButton));
    }

    @Override
    public String getPhone() {
        if (this.phoneInput != null) {
            // trim() removes only leading and trailing whitespace; spaces inside the number are
            // kept.
            return this.phoneInput.getText().toString().trim();
        }
        return null;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NEW_PHONE;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing on every resume means a number typed earlier is gone when the screen comes
        // back.
        this.phoneInput.setText("");
    }

    @Override
    public NewPhoneView createPresenter() {
        // A null scene skips the log line, which would otherwise dereference it.
        if (this.scene == null) {
            return new SetCellPresenter(this, this.context);
        }
        LoginLogger.log(this.tag + " preScene: " + this.scene.getSceneName());
        switch (this.scene) {
            case SCENE_CHANGE_PHONE_WITH_CODE:
                return new PhoneChangeVerifyPresenter(this, this.context);
            default:
                return new SetCellPresenter(this, this.context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.login_unify_fragment_phone, viewGroup, false);
        this.titleView = (TextView) inflate.findViewById(R.id.tv_title);
        this.subTitleView = (TextView) inflate.findViewById(R.id.tv_sub_title);
        this.phoneInput = (EditText) inflate.findViewById(R.id.et_phone);
        this.nextButton = (LoginCustomButton) inflate.findViewById(R.id.btn_next);
        this.lawLayout = (RelativeLayout) inflate.findViewById(R.id.law_layout);
        // The shared layout's agreement row is hidden on this screen.
        this.lawLayout.setVisibility(View.GONE);
        this.countrySwitchView = (CountrySwitchView) inflate.findViewById(R.id.country_switch_view);
        // The country switch is initialised immediately after lookup, before the view is returned.
        this.countrySwitchView.init();
        this.topInfoView = (LoginTopInfoView) inflate.findViewById(R.id.login_top_view);
        return inflate;
    }
}
