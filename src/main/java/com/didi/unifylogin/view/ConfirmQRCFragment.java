/*
 * Shows a confirm button and a cancel text for the ConfirmQR request, with the generic
 * LoginFlowPresenter. requestConfirm builds a ConfirmQRParam from the presenter's scene code, the
 * messenger's display cell and the LoginStore token. It sends that through CaptchaVerifyRequester,
 * with a response callback that is given this fragment. triggerConfirm is the static way for other
 * classes to start that private request.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.request.ConfirmQRParam;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;
import app.login.store.LoginStore;
import app.login.ui.handler.ConfirmQRCCancelClick;
import app.login.ui.handler.ConfirmQRCClick;
import app.login.ui.handler.ConfirmQRCResponseCallback;

public class ConfirmQRCFragment extends AbsLoginBaseFragment {
    public TextView cancelText;

    @Override
    public void initViews() {
        super.initViews();
        // The confirm button starts enabled.
        setNextEnabled(true);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginFlowPresenter<>(this, context);
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new ConfirmQRCClick(this));
        cancelText.setOnClickListener(new ConfirmQRCCancelClick(this));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.login_unify_fragment_confirm_qrc, parent, false);
        nextButton = root.findViewById(R.id.btn_next);
        cancelText = root.findViewById(R.id.tv_cancel);
        return root;
    }

    private void requestConfirm() {
        // The footer is cleared first so that an earlier message does not stay on screen while
        // this request is sent.
        setFooterText(null);
        CaptchaVerifyRequester.getInstance(context).confirmQR(new ConfirmQRParam(context, presenter.getSceneCode()).setCell(messenger.getDisplayCell()).setToken(LoginStore.getInstance().getToken()), new ConfirmQRCResponseCallback(this, this));
    }

    /**
     * Static entry point that lets outside classes, such as the click handlers built with this
     * fragment, start the private request.
     */
    public static void triggerConfirm(ConfirmQRCFragment activity) {
        activity.requestConfirm();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_QRC;
    }
}
