/*
 * Takes a new email address for the account through a ResetEmailPresenter. createContentView binds
 * the email input, the next button and the title, and initViews chooses the title. bindListeners
 * attaches a confirm click listener and a text watcher, both built from this fragment. They can
 * reach its context, presenter and next button through the static accessors. getEmail returns the
 * typed address for the presenter.
 */
package com.didi.unifylogin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import app.util5.StringUtils;
import app.login.flow.LoginPresenter;
import account.security.ResetEmailPresenter;
import app.login.flow.view.InputNewEmailView;
import app.login.ui.handler.InputNewEmailConfirmClickListener;
import app.login.ui.handler.InputNewEmailTextWatcher;
import app.login.ui.view.EmailView;

public class InputNewEmailFragment extends AbsLoginBaseFragment<InputNewEmailView> implements EmailView {
    public EditText emailInput;

    public static Context getFragmentContext(InputNewEmailFragment fragment) {
        return fragment.context;
    }

    public static LoginPresenter getPresenter(InputNewEmailFragment fragment) {
        return fragment.presenter;
    }

    public static LoginCustomButton getNextButton(InputNewEmailFragment fragment) {
        return fragment.nextButton;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A messenger with no email gets the plain input title, while one that already holds an
        // address gets the new-email title, so the same page serves both adding and replacing an
        // address.
        setTitle(StringUtils.isEmpty(messenger.getEmail()) ? getString(R.string.login_unify_input_email_title)
                : getString(R.string.login_unify_input_new_email_title));
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new InputNewEmailConfirmClickListener(this));
        emailInput.addTextChangedListener(new InputNewEmailTextWatcher(this));
    }

    @Override
    public InputNewEmailView createPresenter() {
        return new ResetEmailPresenter(this, context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.login_unify_fragment_input_new_email, null);
        emailInput = root.findViewById(R.id.et_email);
        nextButton = root.findViewById(R.id.btn_next);
        titleView = root.findViewById(R.id.tv_title);
        return root;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NEW_EMAIL;
    }

    @Override
    public String getEmail() {
        // Returns the raw text with no trimming or checks, and null if called before
        // createContentView has bound the input.
        return emailInput != null ? emailInput.getText().toString() : null;
    }
}
