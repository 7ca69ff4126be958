/*
 * Drives the code entry screen. createPresenter picks one presenter by the messenger's scene,
 * onCreateView finds the views and also fills the base class's subTitleView and nextButton, and
 * initViews shows the masked number the code goes to. On the first onResume where the retry link
 * is visible and the presenter is a BasePresenter, the code is requested and CodeTimer starts the
 * countdown, which keeps the retry link disabled and counts down in its text until onFinish
 * enables it. A full code reaches submitCode through the input's listener and is stored so getCode
 * returns it to the presenter.
 */
package com.didi.unifylogin.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.CodeInputView;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

import account.security.ForgetPasswordPresenter;
import account.security.PhoneVerifyPresenter;
import account.security.ResetEmailCodePresenter;
import account.security.SetCellCodePresenter;
import account.security.SignInByCodeVerifyPresenter;
import account.security.SignInByFacePresenter;
import app.login.flow.view.ForgetView;
import app.login.state.WeakCountDownTimer;
import app.login.ui.handler.NotReceiveCodeClickListener;
import app.login.ui.handler.RetryCodeClickListener;
import app.login.ui.handler.VerifyCodeInputCompleteListener;
import app.login.ui.view.MultiStepView;
import phone.format.PhoneUtils;

/**
 * The screen a verification code is typed into: the code goes to the flow's phone when the screen
 * opens, can be sent again once the countdown ends, and is handed to the scene's presenter when
 * every box is filled.
 */
public class VerifyCodeFragemnt extends AbsLoginBaseFragment<ForgetView> implements MultiStepView,
        WeakCountDownTimer.TickListener {
    /**
     * Length of the resend countdown; with the 1000 ms interval in CodeTimer.reset the text shows
     * whole seconds left.
     */
    public static final long COUNTDOWN_MILLIS = 60_000L;

    public CodeInputView codeInput;
    public TextView subtitleView;
    public TextView resendView;
    public TextView notMyInfoView;
    public TextView errorView;
    public LoginCustomButton submitButton;
    /** The box setCodeCell names: the keyboard is taken from it before a dialog covers the screen. */
    public View verifyToken;
    /**
     * Created with the fragment, so reset and cancel can be called before any timer exists.
     */
    public CodeTimer codeTimer = new CodeTimer();
    /**
     * Set by submitCode and setCode; getCode prefers it to the boxes while it is non-empty.
     */
    private String code;
    /**
     * Makes onResume ask for a code only once per fragment instance, so coming back to the screen
     * sends none again.
     */
    private boolean codeRequested;

    /** The countdown before the code may be sent again. */
    public class CodeTimer {
        private WeakCountDownTimer timer;

        public void reset() {
            // The old countdown is cancelled first so two timers never drive resendView at once.
            if (timer != null) {
                timer.cancel();
            }
            if (resendView != null) {
                // Resend stays disabled until onFinish turns it back on.
                resendView.setEnabled(false);
            }
            // The fragment itself is the TickListener, so its onTickRemaining and onFinish receive
            // this timer's ticks.
            timer = new WeakCountDownTimer(COUNTDOWN_MILLIS, 1000L, VerifyCodeFragemnt.this);
            timer.start();
        }

        public void cancel() {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    // ---- the accessors the screen's listeners call

    public static VerifyCodeFragemnt getCodeManager(VerifyCodeFragemnt fragment) {
        // Returns the fragment unchanged; the timer and the code are reached through it.
        return fragment;
    }

    public static String getCodeText(VerifyCodeFragemnt fragment) {
        // Reads the boxes directly, not the stored code.
        return fragment.codeInput.getCode();
    }

    public static ForgetView getPresenter(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static ForgetView getPresenterForInput(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static ForgetView getPresenterForStep(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static ForgetView getRetryPresenter(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static ForgetView getCountdownPresenter(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static ForgetView getNotReceivedPresenter(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static ForgetView getDialogPresenter(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static String getLogTagForInput(VerifyCodeFragemnt fragment) {
        return fragment.tag;
    }

    public static String getLogTagForRetry(VerifyCodeFragemnt fragment) {
        return fragment.tag;
    }

    public static String getLogTagForNotReceived(VerifyCodeFragemnt fragment) {
        return fragment.tag;
    }

    public static Context getAttachedContext(VerifyCodeFragemnt fragment) {
        return fragment.context;
    }

    public static Context getHostContext(VerifyCodeFragemnt fragment) {
        return fragment.context;
    }

    public static ForgetView getInputPresenter(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static ForgetView getNotMyInfoPresenter(VerifyCodeFragemnt fragment) {
        return fragment.presenter;
    }

    public static String getLogTagForNotMyInfo(VerifyCodeFragemnt fragment) {
        return fragment.tag;
    }

    /** Takes the typed code and hands it to the presenter. */
    public void submitCode(String typed) {
        // The code is stored before the submit so the presenter's getCode call returns this value.
        setCode(typed);
        presenter.submitCode();
    }

    public void setCode(String typed) {
        code = typed;
        // Only a null code also clears the boxes; any other value leaves them as they are.
        if (typed == null && codeInput != null) {
            codeInput.clearCode();
        }
    }

    // ---- the screen

    @Override
    public ForgetView createPresenter() {
        // The set-phone and retrieve scenes share SetCellCodePresenter; any scene not listed signs
        // in by code.
        switch (messenger.getScene()) {
            // the retrieve scene sets a new number as the change of phone does (PreCertificationFragment)
            case SCENE_SET_PHONE:
            case SCENE_RETRIEVE:
                return new SetCellCodePresenter(this, context);
            case SCENE_FORGETPWD:
                return new ForgetPasswordPresenter(this, context);
            case SCENE_RESET_EMAIL:
                return new ResetEmailCodePresenter(this, context);
            case SCENE_CHANGE_PHONE_WITH_CODE:
                return new PhoneVerifyPresenter(this, context);
            case SCENE_FACE_LOGIN:
                return new SignInByFacePresenter(this, context);
            default:
                return new SignInByCodeVerifyPresenter(this, context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with the container but not attached, so its layout params come from the
        // container.
        View root = inflater.inflate(R.layout.login_unify_fragment_verify_code, container, false);
        topInfoView = root.findViewById(R.id.login_top_view);
        subtitleView = root.findViewById(R.id.tv_sub_title);
        // The same view under the base class's name, so the base class's subtitle calls reach it.
        subTitleView = subtitleView;
        codeInput = root.findViewById(R.id.code_input_view);
        errorView = root.findViewById(R.id.tv_code_error);
        resendView = root.findViewById(R.id.tv_retry_code);
        notMyInfoView = root.findViewById(R.id.tv_not_receive_code);
        submitButton = root.findViewById(R.id.btn_next);
        // Likewise the submit button doubles as the base class's nextButton.
        nextButton = submitButton;
        return root;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.login_unify_input_verify_code_title));
        // the number the scene's presenter sends the code to (a new number's, when changing phone)
        String sentTo = presenter instanceof account.security.BasePresenter
                ? ((account.security.BasePresenter) presenter).getPhone() : messenger.getCell();
        // The number is masked by PhoneUtils before it is put into the sent-to text.
        setSubtitle(getString(R.string.login_unify_code_sent_to, PhoneUtils.maskPhone(sentTo)));
        errorView.setVisibility(View.GONE);
        // The button stays hidden: the code is submitted when every box is filled.
        submitButton.setVisibility(View.GONE);
    }

    /** The screen's title is its head's. */
    @Override
    public void setTitle(CharSequence title) {
        // Titles go to the top view, which onCreateView sets, rather than to the base class's
        // titleView, which it does not.
        topInfoView.setTitle(title);
    }

    public void setCodeCell(View cell) {
        verifyToken = cell;
    }

    @Override
    public void bindListeners() {
        codeInput.setInputCompleteListener(new VerifyCodeInputCompleteListener(this));
        resendView.setOnClickListener(new RetryCodeClickListener(this));
        notMyInfoView.setOnClickListener(new NotReceiveCodeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // a screen that offers no code again (resendView hidden) sends none
        if (!codeRequested && presenter instanceof account.security.BasePresenter && resendView.getVisibility() == View.VISIBLE) {
            // The flag is set before the request, so a later onResume sends nothing more even if
            // this request fails.
            codeRequested = true;
            ((account.security.BasePresenter) presenter).requestCode();
            // The countdown starts together with the request.
            codeTimer.reset();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is torn down so ticks stop updating resendView.
        codeTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public LoginState getLoginState() {
        LoginState current = getBaseActivity() != null ? getBaseActivity().getCurrentState() : null;
        // Falls back to STATE_CODE when there is no activity or it reports no state.
        return current != null ? current : LoginState.STATE_CODE;
    }

    // ---- countdown

    @Override
    public void onFinish() {
        if (resendView != null) {
            // The link is enabled and its text reset to the plain resend label.
            resendView.setEnabled(true);
            resendView.setText(R.string.login_unify_resend_code);
        }
    }

    @Override
    public void onTickRemaining(long millisUntilFinished) {
        if (resendView != null) {
            // Integer division drops the remainder: 42,300 ms left shows 42.
            resendView.setText(getString(R.string.login_unify_resend_code_in, millisUntilFinished / 1000));
        }
    }

    // ---- MultiStepView

    @Override
    public String getCode() {
        // The stored code wins; after clearInputs it is null and the now cleared boxes are read.
        return !TextUtils.isEmpty(code) ? code : codeInput.getCode();
    }

    @Override
    public void showStep(int step) {
        // step -1: the flow's last step is done; else the tries the server has left
        if (step < 0 && getBaseActivity() != null) {
            // A negative step ends the flow only while an activity is attached; otherwise nothing
            // happens.
            getBaseActivity().onFlowEnd();
        } else if (step >= 0) {
            showRetryTimes(step);
        }
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void onBackClick() {
        goBack();
    }

    @Override
    public void clearInputs() {
        setCode(null);
    }

    /** After a wrong code: the boxes are cleared for the next try. */
    @Override
    public void refreshState() {
        // Clears only the boxes; the stored code stays until the next submitCode or clearInputs.
        onAuthInvalid();
    }

    public void onAuthInvalid() {
        codeInput.clearCode();
    }

    // ---- hooks of a screen built on this one (the identity check): the tries left; the others do nothing here

    public void showRetryTimes(int remain) {
    }

    public void startFaceVerify() {
    }

    public void setVerifyState(int state) {
    }

    public void onVerifyStart() {
    }

    public void onVerifyCancel() {
    }

    public void onVerifyTimeout() {
    }

    public void onCodeSent() {
    }

    public void onCodeCleared() {
    }

    @Override
    public void onStepNext() {
    }

    @Override
    public void onStepPrev() {
    }

    @Override
    public void showLoading() {
        // Loading without a message.
        showLoading(null);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showError() {
        // The plain call shows the wrong-code text.
        showErrorMessage(getString(R.string.login_unify_wrong_code));
    }

    @Override
    public void showErrorMessage(String message) {
        // Text is set before the error line is made visible.
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errMsg) {
        showErrorMessage(errMsg);
    }

    @Override
    public void showForgetOptions() {
        showNotMyInfoDialog();
    }

    public void showNotMyInfoDialog() {
        // Of the two listeners passed, only the last does anything: it calls presenter.onReset;
        // the other is null.
        showTwoButtonDialog(getString(R.string.login_unify_problem_common_no_code), null,
                getString(R.string.login_unify_switch_cancel), getString(R.string.login_unify_resend_code),
                null, v -> presenter.onReset());
    }

}
