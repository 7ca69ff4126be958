/*
 * Drives an identity check built on VerifyCodeFragemnt. It reuses the inherited code input as a
 * phone-keypad entry and hides the submit, resend and not-me controls until onAuthInvalid reveals
 * two of them. Face verification goes through FaceVerifier with the inherited verifyToken. The
 * static verifyState is shared by every instance: initViews resets it to 1, setVerifyState
 * overwrites it, and onBackPressed reports a failure while it is still 1.
 */
package com.didi.unifylogin.view;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.utils.LoginState;

import app.util.MainThreadPoster;
import account.security.VerifyPersonInfoPresenter;
import app.login.flow.view.ForgetView;
import app.login.state.EventTracker;
import app.login.state.FaceVerifier;
import app.login.ui.handler.NotMeCancelClickListener;
import app.login.ui.handler.MultiIdentityServiceClick;
import app.login.ui.handler.MultiIdentityDialogShower;
import app.login.ui.handler.MultiIdentityInputCompleteListener;
import app.login.ui.handler.NotMyInfoClickListener;

public class MultiIdentityFragment extends VerifyCodeFragemnt {
    /**
     * Static, so one value is shared by all instances for the life of the process.
     */
    public static int verifyState = 1;

    @Override
    public void initViews() {
        super.initViews();
        // The top info view is laid out left-aligned with its logo hidden, replacing the inherited
        // header look.
        this.topInfoView.setup(this.context, Gravity.LEFT, 30.0f);
        this.topInfoView.setLogoShow(false);
        this.topInfoView.setTitle(getString(R.string.login_unify_login_authentication));
        // The subtitle is formatted with the number this sign-in is for (the flow's: LoginStore holds
        // a number only once an account is signed in).
        this.topInfoView.setSubTitle(String.format(getString(R.string.login_unify_login_authentication_subtitle), this.messenger.getCell()));
        this.subtitleView.setVisibility(View.GONE);
        // submitButton stays hidden until onAuthInvalid shows it, and showRetryTimes later writes
        // the retry count into it.
        this.submitButton.setVisibility(View.GONE);
        this.notMyInfoView.setText(String.format("%s?", getString(R.string.login_unify_login_not_my_info)));
        this.notMyInfoView.setVisibility(View.GONE);
        this.resendView.setVisibility(View.GONE);
        // TYPE_CLASS_PHONE gives a phone keypad.
        this.codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.codeInput.setDigists(getString(R.string.login_unify_str_verification_digits));
        // The first cell of the code input is passed to setCodeCell.
        setCodeCell(this.codeInput.getCell(0));
        // The shared state is reset on each initViews, so a value left by an earlier instance does
        // not carry over.
        verifyState = 1;
    }

    @Override
    public void startFaceVerify() {
        FaceVerifier.verify(this.context, this.verifyToken);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_MULTI_IDENTITY;
    }

    @Override
    public void setVerifyState(int state) {
        MultiIdentityFragment.verifyState = state;
    }

    @Override
    public void showNotMyInfoDialog() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.login_unify_dialog_not_my_information, null);
        TextView textView = (TextView) inflate.findViewById(R.id.dialog_not_my_information_title);
        Button cancelButton = (Button) inflate.findViewById(R.id.dialog_cancel);
        Button contactServiceButton = (Button) inflate.findViewById(R.id.contact_customer_service);
        // The dialog cannot be dismissed by touching outside it. Its two buttons each get a
        // listener holding both this fragment and the dialog.
        FreeDialog build = new FreeDialog.FreeDialogBuilder(this.context).setBackground(getResources().getDrawable(R.drawable.login_unify_custom_dialog_round_bg)).setCustomView(inflate).setCanceledOnTouchOutside(false).setOptions(new FreeDialogParam.ButtonListener.FreeDialogBuilder().setMaskColor(80).setCornerRadius(-1).build()).build();
        cancelButton.setOnClickListener(new NotMeCancelClickListener(this, build));
        contactServiceButton.setOnClickListener(new MultiIdentityServiceClick(this, build));
        // Face verification is started before the dialog appears; the dialog is posted to the main
        // thread 100 ms later.
        FaceVerifier.verify(this.context, this.verifyToken);
        MainThreadPoster.postDelayed(new MultiIdentityDialogShower(this, build), 100L);
    }

    @Override
    public void onVerifyStart() {
    }

    @Override
    public void onVerifyCancel() {
    }

    @Override
    public void onVerifyTimeout() {
    }

    @Override
    public void onAuthInvalid() {
        // After the base handling, the not-me link and submit button are revealed, and an event is
        // logged.
        super.onAuthInvalid();
        this.notMyInfoView.setVisibility(View.VISIBLE);
        this.submitButton.setVisibility(View.VISIBLE);
        EventTracker.track("pub_pas_login_authentication_invalid_sw");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, and the failure message and event follow only while verifyState is
        // still 1.
        if (verifyState == 1) {
            showError(getString(R.string.login_unify_login_failed));
            EventTracker.track("pub_pas_login_invalid_sw");
        }
    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void onCodeCleared() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public ForgetView createPresenter() {
        return new VerifyPersonInfoPresenter(this, this.context);
    }

    @Override
    public void bindListeners() {
        this.codeInput.setInputCompleteListener(new MultiIdentityInputCompleteListener(this));
        this.notMyInfoView.setOnClickListener(new NotMyInfoClickListener(this));
    }

    @Override
    public void showRetryTimes(int times) {
        if (this.submitButton != null) {
            // A positive count is formatted into the text: for example, 2 gives the
            // verification-failed string with 2. Zero or less switches to the no-times text, greys
            // the button, clears the messenger's input text and logs an event.
            if (times > 0) {
                this.submitButton.setText(String.format(getString(R.string.login_unify_login_verification_failed), Integer.valueOf(times)));
                return;
            }
            this.submitButton.setText(getString(R.string.login_unify_login_verification_failed_no_times));
            // "#FF757575" is an opaque grey in ARGB form.
            this.submitButton.setTextColor(Color.parseColor("#FF757575"));
            this.messenger.setInputText("");
            EventTracker.track("pub_pas_login_authentication_notimes_sw");
        }
    }
}
