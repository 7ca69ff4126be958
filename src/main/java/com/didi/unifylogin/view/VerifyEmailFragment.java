/*
 * Shows the email check page. createContentView finds the title, subtitle, email input and next
 * button, and initViews sets the texts and disables the button. bindListeners then hands the
 * button and the input to their listener classes, and the presenter reads the address through
 * getEmail.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import account.security.EmailLoginPresenter;
import app.login.flow.view.VerifyEmailView;
import app.login.ui.handler.VerifyEmailConfirmClickListener;
import app.login.ui.handler.VerifyEmailTextWatcher;
import app.login.ui.view.TitleView;

/**
 * The server asks for the account's email before it goes on (41012, from the forgotten-password
 * and code sign-in requests): the address typed here is what EmailLoginPresenter reads as the
 * page's title and sends with the forgotten-password request.
 */
public class VerifyEmailFragment extends AbsLoginBaseFragment<VerifyEmailView> implements TitleView {
    public EditText emailInput;

    /**
     * Static accessor that lets the listener classes reach the button they enable or disable.
     */
    public static LoginCustomButton getSubmitButton(VerifyEmailFragment fragment) {
        return fragment.nextButton;
    }

    @Override
    public VerifyEmailView createPresenter() {
        return new EmailLoginPresenter(this, context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's own layout_ attributes are not applied at this
        // step.
        View root = inflater.inflate(R.layout.login_unify_fragment_verify_email, null);
        titleView = root.findViewById(R.id.tv_title);
        subTitleView = root.findViewById(R.id.tv_sub_title);
        emailInput = root.findViewById(R.id.et_email);
        nextButton = root.findViewById(R.id.btn_next);
        return root;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.login_unify_verify_email_title));
        setSubtitle(getString(R.string.login_unify_verify_email_subtitle));
        // The button starts disabled on the empty input; this class never enables it itself.
        nextButton.setEnabled(false);
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new VerifyEmailConfirmClickListener(this));
        emailInput.addTextChangedListener(new VerifyEmailTextWatcher(this));
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_VERIFY_EMAIL;
    }

    /** The address typed (the presenter's page title). */
    @Override
    public String getEmail() {
        // Trimmed, so surrounding spaces never reach the request.
        return emailInput.getText().toString().trim();
    }
}
