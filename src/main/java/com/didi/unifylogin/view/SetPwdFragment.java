/*
 * A screen for setting a login password in a single masked field. The presenter is chosen from the
 * messenger's scene at creation: the forget-password scene gets SetPasswordPresenter, and every
 * other scene gets SetPasswordPresenter2. onFillerReady fills in the subtitle, hints and masking.
 * checkPwdValid updates the length and complexity indicators. Input, focus, eye and confirm events
 * are handled by separate handler classes, which reach this fragment through its public fields and
 * static accessors.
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
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import app.login.flow.LoginPresenter;
import login.api.LoginConfig;
import account.security.SetPasswordPresenter;
import account.security.SetPasswordPresenter2;
import app.login.flow.view.SetPasswordView;
import app.login.state.PasswordRules;
import phone.format.PhoneUtils;
import app.login.ui.handler.SetPwdConfirmClickListener;
import app.login.ui.handler.SetPwdEyeClickListener;
import app.login.ui.handler.SetPwdFocusChangeListener;
import app.login.ui.handler.SetPwdTextWatcher;
import app.login.ui.view.ProfileStateView;

/**
 * 设置登录密码
 */
public class SetPwdFragment extends AbsLoginBaseFillerFragment<SetPasswordView> implements ProfileStateView {
    public EditText pwdInput;

    public ImageView mixIndicator;
    public ImageView validIndicator;
    public TextView validTipView;
    public ImageView pwdModeToggle;
    /**
     * True while the field is masked. It starts true to match the masking applied in
     * onFillerReady.
     */
    public boolean pwdHidden = true;

    @Override
    public SetPasswordView createPresenter() {
        // The scene is read once, when the presenter is created. SCENE_RESET_PWD and the default
        // case both produce SetPasswordPresenter2.
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                return new SetPasswordPresenter(this, context);
            case SCENE_RESET_PWD:
                return new SetPasswordPresenter2(this, context);
            default:
                return new SetPasswordPresenter2(this, context);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // This only binds views. Hints, masking and the toggle icon are set later, in
        // onFillerReady.
        View mView = inflater.inflate(R.layout.login_unify_fragment_set_password, container, false);
        titleView = mView.findViewById(R.id.tv_title);

        nextButton = mView.findViewById(R.id.login_unify_set_password_confirm);
        mixIndicator = mView.findViewById(R.id.iv_isMix);
        validIndicator = mView.findViewById(R.id.iv_isValid);
        subTitleView = mView.findViewById(R.id.tv_sub_title);
        pwdModeToggle = mView.findViewById(R.id.iv_unify_login_password_mode);
        pwdInput = mView.findViewById(R.id.et_unify_login_set_password);
        validTipView = mView.findViewById(R.id.tv_valid);
        return mView;
    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new SetPwdConfirmClickListener(this));

        pwdModeToggle.setOnClickListener(new SetPwdEyeClickListener(this));

        // 设置输入框监听
        pwdInput.addTextChangedListener(new SetPwdTextWatcher(this));

        pwdInput.setOnFocusChangeListener(new SetPwdFocusChangeListener(this));
    }

    /**
     * Both rules always run, so both indicators stay current, and the result is true only if both
     * pass. For example, a password that is long enough but fails the complexity check shows the
     * length icon, hides the mix icon and returns false.
     */
    public boolean checkPwdValid(String pwd) {
        boolean isSecure;
        if (PasswordRules.isLengthInRange(pwd, LoginConfig.isWeakPassword())) {
            isSecure = true;
            validIndicator.setVisibility(View.VISIBLE);
        } else {
            isSecure = false;
            validIndicator.setVisibility(View.INVISIBLE);
        }
        if (PasswordRules.isComplexEnough(pwd)) {
            mixIndicator.setVisibility(View.VISIBLE);
        } else {
            mixIndicator.setVisibility(View.INVISIBLE);
            isSecure = false;
        }

        return isSecure;
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        String subTitle = LoginConfig.getTextProvider(messenger).getSetPwdSubTitle(context);
        // An empty configured subtitle falls back to a built-in string. That string is chosen by
        // unified-password mode and includes the cell number formatted for its country.
        if (TextUtils.isEmpty(subTitle)) {
            setSubtitle(getString(LoginConfig.isUnifyPassword()
                    ? R.string.login_unify_set_unify_pwd_sub_title : R.string.login_unify_set_pwd_sub_title,
                    PhoneUtils.formatForCountry(messenger.getCell())));
        } else {
            setSubtitle(subTitle);
        }

        pwdInput.setTypeface(Typeface.DEFAULT);
        pwdInput.setTransformationMethod(null);
        validTipView.setText(getString(R.string.login_unify_set_password_tips_2,
                PasswordRules.getMinLength()));
        // The hint and the tip both take the minimum length from PasswordRules.
        pwdInput.setHint(getString(R.string.login_unify_set_password_tips, PasswordRules.getMinLength()));
        // The field ends up masked, with the hide icon and the toggle shown, which matches
        // pwdHidden starting true.
        pwdInput.setTransformationMethod(new PasswordTransformationMethod());
        pwdModeToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
        pwdModeToggle.setVisibility(View.VISIBLE);
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_SET_PWD;
    }

    @Override
    public boolean isKeyboardAdjustEnabled() {
        return true;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    /**
     * getLogTag and getLogTagForEmpty both return the fragment's tag field.
     */
    public static String getLogTag(SetPwdFragment fragment) {
        return fragment.tag;
    }

    /**
     * Returns the presenter typed as LoginPresenter for the handler classes.
     */
    public static LoginPresenter getPresenter(SetPwdFragment fragment) {
        return fragment.presenter;
    }

    public static String getLogTagForEmpty(SetPwdFragment fragment) {
        return fragment.tag;
    }

    /**
     * Gives handler classes the confirm button, which is bound from
     * login_unify_set_password_confirm.
     */
    public static LoginCustomButton getNextButton(SetPwdFragment fragment) {
        return fragment.nextButton;
    }
}
