/*
 * Drives the password login screen. onCreateView binds the views. initViews sets up a masked
 * input, a hint that names the minimum password length, an optional skip button and initial focus
 * on wider screens. bindListeners gives each control its own listener object constructed with this
 * fragment. The static getters expose the inherited tag, presenter and confirm button to code
 * outside the class. PasswordLoginPresenter from createPresenter calls back through setPassword,
 * showPasswordError and showPasswordMessage; passwordVisible starts false, matching the masked
 * input.
 */
package com.didi.unifylogin.view;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import login.api.LoginConfig;
import login.ui.listener.LoginDialogs;
import account.security.PasswordLoginPresenter;
import app.login.presenter.contract.PasswordLoginContract;
import app.login.state.DisplayMetricsHelper;
import app.login.state.PasswordRules;
import app.login.ui.handler.LoginPwdBackClickListener;
import app.login.ui.handler.LoginPwdConfirmClickListener;
import app.login.ui.handler.ForgetPwdClickListener;
import app.login.ui.handler.LoginPwdTextWatcher;
import app.login.ui.handler.LoginPwdEyeClickListener;
import app.login.ui.handler.LoginPwdFocusChangeListener;
import app.login.ui.handler.LoginPwdChangeWayClickListener;
import app.login.ui.handler.LoginPwdChangeWayEnClickListener;
import app.login.ui.handler.PwdErrorAnimatorListener;
import app.login.ui.view.PasswordView;
import app.device.DeviceInfo;

public class LoginPasswordFragment extends AbsLoginBaseFragment<PasswordLoginContract> implements PasswordView {

    public TextView forgetPasswordView;
    public EditText passwordInput;
    public ImageView passwordModeView;
    public TextView changeWayView;
    public TextView changeWayEnView;
    public View passwordEditLayout;
    public View passwordEditLinear;
    public View otherDivider;
    public TextView passwordErrorText;
    public boolean passwordVisible = false;

    /**
     * getLogTag and getForgetLogTag both return the same tag, and the four presenter getters below
     * all return the same presenter instance.
     */
    public static String getLogTag(LoginPasswordFragment fragment) {
        return fragment.tag;
    }

    public static String getForgetLogTag(LoginPasswordFragment fragment) {
        return fragment.tag;
    }

    public static PasswordLoginContract getPasswordPresenter(LoginPasswordFragment fragment) {
        return fragment.presenter;
    }

    public static PasswordLoginContract getSubmitPresenter(LoginPasswordFragment fragment) {
        return fragment.presenter;
    }

    public static PasswordLoginContract getNextPresenter(LoginPasswordFragment fragment) {
        return fragment.presenter;
    }

    public static PasswordLoginContract getForgetPresenter(LoginPasswordFragment fragment) {
        return fragment.presenter;
    }

    public static LoginCustomButton getConfirmButton(LoginPasswordFragment fragment) {
        return fragment.nextButton;
    }

    /**
     * Unlike initViews, this does not call the base implementation, so only the listeners attached
     * here are bound.
     */
    @Override
    public void bindListeners() {
        this.nextButton.setOnClickListener(new LoginPwdConfirmClickListener(this));
        this.forgetPasswordView.setOnClickListener(new ForgetPwdClickListener(this));
        this.passwordInput.addTextChangedListener(new LoginPwdTextWatcher(this));
        this.passwordModeView.setOnClickListener(new LoginPwdEyeClickListener(this));
        this.passwordInput.setOnFocusChangeListener(new LoginPwdFocusChangeListener(this));
        this.changeWayView.setOnClickListener(new LoginPwdChangeWayClickListener(this));
        this.changeWayEnView.setOnClickListener(new LoginPwdChangeWayEnClickListener(this));
    }

    @Override
    public void initViews() {
        super.initViews();
        this.passwordInput.setTypeface(Typeface.DEFAULT);
        // PasswordTransformationMethod masks every typed character, so the field starts hidden.
        this.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        // The hint string is formatted with PasswordRules.getMinLength() as its argument.
        this.passwordInput.setHint(getString(R.string.login_unify_set_password_tips, PasswordRules.getMinLength()));
        // The skip action appears only in the password-setting state and only when the messenger
        // holds a phone. Otherwise the right slot keeps its base setup.
        if (LoginConfig.isPasswordSetState() && !this.messenger.isPhoneEmpty()) {
            setRightVisible(true);
            setRightText(getString(R.string.login_unify_jump));
            setRightClickListener(new LoginPwdBackClickListener(this));
        }
        // Initial focus is given only when the screen is wider than 680 pixels: a 720-pixel screen
        // gets it, a 640-pixel one does not.
        if (DisplayMetricsHelper.getWidthPixels(this.context) > 680) {
            setInitialFocus(this.passwordInput);
        }
        setFooterText((CharSequence) getString(R.string.login_unify_login_with_di_passport));
        // Visible only when other login methods are enabled, otherwise GONE.
        this.forgetPasswordView.setVisibility(LoginConfig.isOtherLoginEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PASSWORD;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's onResume runs after the base fragment's, on every resume.
        this.presenter.onResume();
    }

    @Override
    public void setPassword(String password) {
        // Ignored when called before onCreateView has bound the field.
        if (this.passwordInput != null) {
            this.passwordInput.setText(password);
        }
    }

    @Override
    public void showPasswordError(String message) {
        this.passwordErrorText.setVisibility(View.VISIBLE);
        this.passwordErrorText.setText(message);
        this.passwordEditLinear.setBackgroundResource(R.drawable.login_unify_edit_phone_error_layout_bg);
        // The error background goes on passwordEditLinear, while the shake runs on
        // passwordEditLayout from its current horizontal offset.
        LoginDialogs.shakeView(this.passwordEditLayout, this.passwordEditLayout.getTranslationX(), new PwdErrorAnimatorListener(this));
    }

    @Override
    public void showPasswordMessage(String message) {
        // Both text views always get the message; the visibility branches below decide which one
        // shows.
        this.changeWayView.setText(message);
        this.changeWayEnView.setText(message);
        if (!TextUtils.isEmpty(message)) {
            // Any language code containing "en" selects the English-only view and hides the
            // divider.
            if (DeviceInfo.getLanguage(this.context).contains("en")) {
                this.changeWayView.setVisibility(View.GONE);
                this.otherDivider.setVisibility(View.GONE);
                this.changeWayEnView.setVisibility(View.VISIBLE);
                return;
            }
            this.changeWayView.setVisibility(View.VISIBLE);
            // The divider is shown only when other login methods are enabled; otherwise its
            // visibility is left unchanged.
            if (LoginConfig.isOtherLoginEnabled()) {
                this.otherDivider.setVisibility(View.VISIBLE);
            }
            this.changeWayEnView.setVisibility(View.GONE);
            return;
        }
        // A null or empty message hides the two change-way views and the divider.
        this.changeWayView.setVisibility(View.GONE);
        this.otherDivider.setVisibility(View.GONE);
        this.changeWayEnView.setVisibility(View.GONE);
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public PasswordLoginContract createPresenter() {
        return new PasswordLoginPresenter(this, this.context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.login_unify_fragment_password, viewGroup, false);
        this.nextButton = (LoginCustomButton) inflate.findViewById(R.id.btn_unify_login_confirm_password);
        this.passwordInput = (EditText) inflate.findViewById(R.id.et_unify_login_input_password);
        this.forgetPasswordView = (TextView) inflate.findViewById(R.id.tv_unify_login_forget_password);
        this.passwordModeView = (ImageView) inflate.findViewById(R.id.iv_unify_login_password_mode);
        this.changeWayView = (TextView) inflate.findViewById(R.id.tv_unify_login_change_way);
        this.changeWayEnView = (TextView) inflate.findViewById(R.id.tv_unify_login_change_way_en);
        this.otherDivider = inflate.findViewById(R.id.view_unify_login_other_divider);
        this.subTitleView = (TextView) inflate.findViewById(R.id.tv_sub_title);
        this.passwordEditLayout = inflate.findViewById(R.id.pwd_edit_layout);
        this.passwordErrorText = (TextView) inflate.findViewById(R.id.login_unify_pwd_error_text);
        this.passwordEditLinear = inflate.findViewById(R.id.pwd_edit_linear);
        // The eye toggle is made visible at inflation, whatever the layout declares.
        this.passwordModeView.setVisibility(View.VISIBLE);
        return inflate;
    }
}
