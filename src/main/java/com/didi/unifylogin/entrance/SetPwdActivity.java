/*
 * Here onFlowStart does not call super. It shows loading, then asks the server through
 * checkPassword, using the stored token, whether the account has a password, and CheckPwdCallback
 * carries on from the answer. Every finish passes through finishWithResult, whether it comes from
 * the flow's end or from elsewhere. That method first tells the registered third listener of
 * success, and a cancel goes to the same listener.
 */
package com.didi.unifylogin.entrance;

import android.app.Activity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.biz.CheckPwdCallback;
import app.login.listener.LoginListenerRegistry;
import app.login.store.LoginStore;

/**
 * Set or change the password: the server tells whether one is set; with one, the old password is
 * asked first.
 */
public class SetPwdActivity extends AbsLoginBaseActivity {

    /**
     * All three static getters return the same messenger object of the given activity.
     */
    public static FragmentMessenger getMessenger(SetPwdActivity activity) {
        return activity.messenger;
    }

    public static FragmentMessenger getMessengerOnError(SetPwdActivity activity) {
        return activity.messenger;
    }

    public static FragmentMessenger getMessengerOnFailure(SetPwdActivity activity) {
        return activity.messenger;
    }

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_SET_PWD;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_RESET_PWD;
    }

    @Override
    public void onFlowStart() {
        // The cell is set before the request goes out, so it is already in the messenger when the
        // callback runs.
        messenger.setCell(LoginStore.getInstance().getCell());
        // Loading is shown with null text while the password check is pending.
        showLoading(null);
        // The param's scene is getInitScene(), which is SCENE_RESET_PWD, and the stored token is
        // attached to the check.
        CaptchaVerifyRequester.getInstance(this).checkPassword(new SimpleParam(this, getInitScene())
                .setToken(LoginStore.getInstance().getToken()), new CheckPwdCallback(this));
    }

    @Override
    public void onFlowEnd() {
        finishWithResult(Activity.RESULT_OK, messenger);
    }

    @Override
    public void finishWithResult(int resultCode, FragmentMessenger fragmentMessenger) {
        // The listener hears onSuccess before super.finishWithResult runs, whatever resultCode was
        // passed in.
        if (LoginListenerRegistry.getThirdListener() != null) {
            LoginListenerRegistry.getThirdListener().onSuccess(this);
        }
        super.finishWithResult(resultCode, fragmentMessenger);
    }

    @Override
    public void onCancel() {
        if (LoginListenerRegistry.getThirdListener() != null) {
            LoginListenerRegistry.getThirdListener().onCancel();
        }
    }
}
