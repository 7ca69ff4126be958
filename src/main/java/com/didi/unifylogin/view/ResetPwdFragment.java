/*
 * A change-password screen with an old-password field and a new-password field, driven by a
 * ResetPasswordPresenter. Text watchers re-check both fields on each edit and enable the confirm
 * button only when both fields are filled and the new text passes the length and complexity rules.
 * Confirm runs submitNewPwd, which checks again and then shows a confirmation dialog or calls
 * resetPassword directly. Eye toggles switch each field between masked and plain text. The forget
 * link moves to the forget-password scene and the code state. Static helpers expose members to the
 * handler classes.
 */
package com.didi.unifylogin.view;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import app.util5.StringUtils;
import app.login.flow.LoginPresenter;
import login.api.LoginBranding;
import login.api.LoginConfig;
import app.login.listener.LoginListenerRegistry;
import account.security.ResetPasswordPresenter;
import app.login.flow.view.ResetPasswordView;
import app.login.state.EventTracker;
import app.login.state.PasswordRules;
import net.melsatia.TextWatcherAdapter;
import app.login.ui.handler.ResetPwdClickListener;
import app.login.ui.handler.ResetPwdConfirmClickListener;
import app.login.ui.handler.ResetPwdForgetClickListener;
import app.login.ui.handler.ResetPwdSecondaryClickListener;
import sdk.modules.login.view.ResetPwdTextWatcher;
import app.login.ui.view.PasswordInputView;

/**
 * 重置密码页面
 */
public class ResetPwdFragment extends AbsLoginBaseFragment<ResetPasswordView>
        implements PasswordInputView {

    /**
     * Field for the current password, read by getPasswordText.
     */
    public EditText oldPwdInput;
    public EditText newPwdInput;
    /**
     * Shown when the new password passes the complexity check. Otherwise it is set INVISIBLE, so
     * it keeps its space in the layout.
     */
    public ImageView mixIndicator;
    /**
     * Shown when the new password's length is in range for the current weak-password setting.
     */
    public ImageView validIndicator;
    public TextView validTipView;
    /**
     * Hidden until showPasswordError makes it visible with a message. Nothing in this class hides
     * it again.
     */
    public TextView errorText;
    public ImageView oldPwdToggle;
    public ImageView newPwdToggle;
    public TextView forgetPwdView;
    /**
     * These flags track whether each field currently shows plain text. Both start false because
     * createContentView masks both fields.
     */
    public boolean oldPwdVisible = false;
    public boolean newPwdVisible = false;

    @Override
    public ResetPasswordView createPresenter() {
        return new ResetPasswordPresenter(this, context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.login_unify_fragment_verify_old_pwd, container, false);
        titleView = mView.findViewById(R.id.tv_title);
        subTitleView = mView.findViewById(R.id.tv_sub_title);
        nextButton = mView.findViewById(R.id.btn_next);
        forgetPwdView = mView.findViewById(R.id.tv_forget_password);
        oldPwdInput = mView.findViewById(R.id.et_old_pwd);
        newPwdInput = mView.findViewById(R.id.et_new_pwd);
        // 字体显示使用系统默认字体
        oldPwdInput.setTypeface(Typeface.DEFAULT);
        newPwdInput.setTypeface(Typeface.DEFAULT);

        oldPwdToggle = mView.findViewById(R.id.iv_old_pwd_mode);
        newPwdToggle = mView.findViewById(R.id.iv_new_pwd_mode);
        // Both fields start masked with the hide icon, which is what the visibility flags assume.
        oldPwdInput.setTransformationMethod(new PasswordTransformationMethod());
        oldPwdToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);

        newPwdInput.setTransformationMethod(new PasswordTransformationMethod());
        newPwdToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);

        mixIndicator = mView.findViewById(R.id.iv_isMix);
        validIndicator = mView.findViewById(R.id.iv_isValid);
        validTipView = mView.findViewById(R.id.tv_valid);
        errorText = mView.findViewById(R.id.login_unify_pwd_error_text);

        // The subtitle wording depends on whether weak-password mode is on.
        setSubtitle(!LoginConfig.isWeakPassword()
                ? getString(R.string.login_unify_please_input_ur_old_password)
                : getString(R.string.login_unify_please_input_ur_weak_old_password));
        // The tip takes the minimum length from PasswordRules, so it stays in step with the rule
        // the checks use.
        validTipView.setText(getString(R.string.login_unify_set_password_tips_2, PasswordRules.getMinLength()));

        oldPwdToggle.setVisibility(View.VISIBLE);
        newPwdToggle.setVisibility(View.VISIBLE);
        return mView;
    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new ResetPwdConfirmClickListener(this));
        forgetPwdView.setOnClickListener(new ResetPwdForgetClickListener(this));

        // oldPwdInput gets two watchers: OldPwdWatcher here and ResetPwdTextWatcher below. Android
        // calls them in the order they were added.
        oldPwdInput.addTextChangedListener(new OldPwdWatcher());

        oldPwdToggle.setOnClickListener(new OldPwdToggleListener());

        newPwdToggle.setOnClickListener(new NewPwdToggleListener());

        newPwdInput.addTextChangedListener(new NewPwdWatcher());

        // 设置输入框监听
        oldPwdInput.addTextChangedListener(new ResetPwdTextWatcher(this));
    }

    @Override
    public boolean isKeyboardAdjustEnabled() {
        return true;
    }

    private void submitNewPwd() {
        // The length and complexity checks run on the new-password field's text, from
        // getConfirmText. On failure, checkOldPwd has already shown the error, so this only logs
        // an event and stops.
        if (!checkOldPwd(getConfirmText())) {
            new EventTracker("tone_p_x_pswdchge_new_mismatch_sw").send();
            return;
        }
        // A dialog supplied by the configured text provider takes priority. Its positive action is
        // handled by ResetPwdClickListener.
        LoginBranding.DialogInfo data = LoginConfig.getTextProvider(messenger)
                .getResetPwdDialog(context);
        if (data != null) {
            showTwoButtonDialog(data.title, data.message, data.negativeText, data.positiveText, null, new ResetPwdClickListener(this));
        } else {
            // Without a provider dialog, the built-in confirmation appears only in
            // unified-password mode with a language provider reporting zh-cn (case-insensitive).
            // Every other case calls resetPassword at once.
            if (LoginConfig.isUnifyPassword()) {
                LoginListeners.LanguageProvider language = LoginListenerRegistry.getLanguageProvider();
                if (language != null && "zh-cn".equalsIgnoreCase(language.getLanguage())) {
                    showTwoButtonDialog(getString(R.string.login_unify_confirm_change_password),
                            getString(R.string.login_unify_reset_password_tip),
                            getString(R.string.login_unify_reset_password_dialog_negative),
                            getString(R.string.login_unify_reset_password_dialog_positive),
                            null,
                            new ResetPwdSecondaryClickListener(this));
                } else {
                    presenter.resetPassword();
                }
            } else {
                presenter.resetPassword();
            }
        }
    }

    private void gotoForgetPwd() {
        // The forget-password scene set here is overwritten with SCENE_RESET_PWD by onResume the
        // next time this fragment resumes.
        messenger.setScene(LoginScene.SCENE_FORGETPWD);
        presenter.changeState(LoginState.STATE_CODE);
        clearPasswordFields();
        new EventTracker("tone_p_x_pswdchge_forget_ck").send();
    }

    /**
     * The static helpers below let handler classes reach this fragment's presenter, tag, button
     * and private methods. getPresenter and getLoginPresenter return the same object, and so do
     * getConfirmButton and getSubmitButton.
     */
    public static LoginPresenter getPresenter(ResetPwdFragment fragment) {
        return fragment.presenter;
    }

    public static LoginPresenter getLoginPresenter(ResetPwdFragment fragment) {
        return fragment.presenter;
    }

    public static void callSubmitNewPwd(ResetPwdFragment fragment) {
        fragment.submitNewPwd();
    }

    public static String getLogTag(ResetPwdFragment fragment) {
        return fragment.tag;
    }

    public static void callGotoForgetPwd(ResetPwdFragment fragment) {
        fragment.gotoForgetPwd();
    }

    public static LoginCustomButton getConfirmButton(ResetPwdFragment fragment) {
        return fragment.nextButton;
    }

    public static LoginCustomButton getSubmitButton(ResetPwdFragment fragment) {
        return fragment.nextButton;
    }

    @Override
    public String getPasswordText() {
        // Returns null before the views are created, and otherwise the field's current text.
        return oldPwdInput == null ? null : oldPwdInput.getText().toString();
    }

    @Override
    public String getConfirmText() {
        return newPwdInput == null ? null : newPwdInput.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the reset-password scene again on every resume, replacing the SCENE_FORGETPWD that
        // gotoForgetPwd sets.
        messenger.setScene(LoginScene.SCENE_RESET_PWD);
    }

    @Override
    public void showPasswordError(String msg) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(msg);
    }

    private boolean checkOldPwd(String oldPwd) {
        // Length is checked first, then complexity, and only the first failing rule's message is
        // shown. For example, a too-short string returns here and the complexity message never
        // appears.
        if (!PasswordRules.isLengthInRange(oldPwd, LoginConfig.isWeakPassword())) {
            showError(getString(R.string.login_unify_verify_old_password_err_tips_1,
                    PasswordRules.getMinLength()));
            return false;
        }
        if (!PasswordRules.isComplexEnough(oldPwd)) {
            showError(getString(R.string.login_unify_verify_old_password_err_tips_2));
            return false;
        }
        return true;
    }

    /**
     * Unlike checkOldPwd, this shows no error text. It only toggles the two indicators and returns
     * true when both rules pass. Both checks always run, so both icons stay current.
     */
    public boolean validatePasswords(String pwd) {
        boolean isSecure;
        if (PasswordRules.isLengthInRange(pwd, LoginConfig.isWeakPassword())) {
            isSecure = true;
            validIndicator.setVisibility(View.VISIBLE);
        } else {
            isSecure = false;
            validIndicator.setVisibility(View.INVISIBLE);
        }
        if (PasswordRules.isComplexEnough((pwd))) {
            mixIndicator.setVisibility(View.VISIBLE);
        } else {
            mixIndicator.setVisibility(View.INVISIBLE);
            isSecure = false;
        }
        return isSecure;
    }

    public void clearPasswordFields() {
        // The null checks let this run before the views exist, for example from gotoForgetPwd.
        if (oldPwdInput != null) {
            oldPwdInput.setText("");
        }
        if (newPwdInput != null) {
            newPwdInput.setText("");
        }
    }

    @Override
    public LoginState getLoginStateValue() {
        return LoginState.STATE_VERIFY_OLD_PWD;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    class OldPwdWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable editable) {
            // The confirm button is enabled only when the old field is non-empty and the new field
            // is non-empty and passes validatePasswords. Because of short-circuiting, the
            // indicators are not refreshed while either field is empty.
            boolean result = StringUtils.isEmpty(getPasswordText());
            if (result || StringUtils.isEmpty(getConfirmText())
                    || !validatePasswords(getConfirmText())) {
                result = false;
            } else {
                result = true;
            }
            getConfirmButton(ResetPwdFragment.this).setEnabled(result);
        }
    }

    class NewPwdWatcher extends TextWatcherAdapter {
        @Override
        public void afterTextChanged(Editable editable) {
            // Same rule as OldPwdWatcher, run on edits to the new field. getSubmitButton returns
            // the same nextButton.
            boolean result = StringUtils.isEmpty(getPasswordText());
            if (result || StringUtils.isEmpty(getConfirmText())
                    || !validatePasswords(getConfirmText())) {
                result = false;
            } else {
                result = true;
            }
            getSubmitButton(ResetPwdFragment.this).setEnabled(result);
        }
    }

    class NewPwdToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (newPwdVisible) {
                // The caret position is saved and restored so the cursor stays where it was after
                // the transformation is swapped.
                int index = newPwdInput.getSelectionEnd();
                newPwdInput.setTransformationMethod(new PasswordTransformationMethod());
                newPwdInput.setSelection(index);
                newPwdToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                newPwdVisible = false;
            } else {
                int index = newPwdInput.getSelectionEnd();
                newPwdInput.setTransformationMethod(null);
                newPwdInput.setSelection(index);
                newPwdToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                newPwdVisible = true;
            }
            // Logs the state after the tap: "sw" after revealing the text, "hide" after masking
            // it.
            new EventTracker("tone_p_x_pswdchge_new_display_ck").put("Actionid", newPwdVisible ? "sw" : "hide").send();
        }
    }

    class OldPwdToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Mirror of NewPwdToggleListener for the old field, with its own flag, icon and event
            // name.
            if (oldPwdVisible) {
                int index = oldPwdInput.getSelectionEnd();
                oldPwdInput.setTransformationMethod(new PasswordTransformationMethod());
                oldPwdInput.setSelection(index);
                oldPwdToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                oldPwdVisible = false;
            } else {
                int index = oldPwdInput.getSelectionEnd();
                oldPwdInput.setTransformationMethod(null);
                oldPwdInput.setSelection(index);
                oldPwdToggle.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                oldPwdVisible = true;
            }
            new EventTracker("tone_p_x_pswdchge_old_display_ck").put("Actionid", oldPwdVisible ? "sw" : "hide").send();
        }
    }
}
