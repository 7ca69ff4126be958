package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.request.GetCaptchaParam;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.CaptchaImageView;
import com.didi.unifylogin.utils.customview.CodeInputView;
import com.didi.unifylogin.utils.customview.LoginTipView;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;
import app.login.ui.handler.CaptchaCodeInputListener;
import app.login.ui.handler.CaptchaRefreshListener;
import login.view.contract.PageView;
import ui.listeners.CaptchaCallback;

/**
 * The picture check the server asks for before it sends a code again: the characters of the
 * picture are typed in; once the server accepts them, the flow goes back to where it was.
 */
public class CaptchaFragment extends AbsLoginBaseFragment<LoginPresenter> {
    /** Whether the last picture check passed; the password screen reads it. */
    public static boolean captchaVerified;

    public CodeInputView captchaView;
    public CaptchaImageView captchaImage;
    public LoginTipView tipView;

    public static FragmentMessenger getMessengerOf(CaptchaFragment fragment) {
        return fragment.messenger;
    }

    public static String getErrorTip(CaptchaFragment fragment) {
        return fragment.getString(R.string.login_unify_wrong_code);
    }

    /** The check passed: back to the screen that asked for it. */
    public static void finishVerify(CaptchaFragment fragment) {
        fragment.goBack();
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginFlowPresenter<PageView>(this, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.login_unify_fragment_captcha, container, false);
        titleView = root.findViewById(R.id.tv_title);
        captchaView = root.findViewById(R.id.code_input_view);
        captchaImage = root.findViewById(R.id.login_unify_captcha_image);
        tipView = root.findViewById(R.id.law_tip_view);
        return root;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.login_unify_captcha_title));
        captchaVerified = false;
        captchaImage.setRefreshListener(new CaptchaRefreshListener(this));
        requestCaptcha();
    }

    /** Asks the server for a new picture; a tap on the picture asks again once the last one came. */
    public void requestCaptcha() {
        captchaImage.loadFinished = false;
        CaptchaVerifyRequester.getInstance(context).request(new GetCaptchaParam(context, messenger.getSceneNum())
                .setCell(messenger.getCell()), new CaptchaCallback(captchaImage));
    }

    @Override
    public void bindListeners() {
        captchaView.setInputCompleteListener(new CaptchaCodeInputListener(this));
        captchaImage.setOnClickListener(v -> {
            if (captchaImage.loadFinished) {
                requestCaptcha();
            }
        });
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CAPTCHA;
    }
}
