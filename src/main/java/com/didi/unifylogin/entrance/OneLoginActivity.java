package com.didi.unifylogin.entrance;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import org.greenrobot.eventbus.EventBus;

import app.login.biz.OneLoginListener;
import app.login.biz.RecommendResultCallback;
import app.login.listener.LoginListenerRegistry;
import app.login.recommend.RecommendFlow;
import app.login.state.LoginLogger;
import login.api.LoginManager;

/**
 * Sign-in: the phone number first, then the code or the password, until the account is signed in.
 */
public class OneLoginActivity extends AbsLoginBaseActivity {
    /** The finished sign-in has been handed to the registered interceptor. */
    private boolean intercepted;

    public static FragmentMessenger getMessenger(OneLoginActivity activity) {
        return activity.messenger;
    }

    public static Context getContext(OneLoginActivity activity) {
        return activity;
    }

    public static String getTag(OneLoginActivity activity) {
        return activity.tag;
    }

    public static String getLogTag(OneLoginActivity activity) {
        return activity.tag;
    }

    public static String getRecommendTag(OneLoginActivity activity) {
        return activity.tag;
    }

    /** Shows or hides the loading state with its text. */
    public static void updateState(OneLoginActivity activity, boolean loading, String text) {
        if (loading) {
            activity.showLoading(text);
        } else {
            activity.hideLoading();
        }
    }

    /** Sign-in starts on the way the recommend flow picks: one-key, a third-party way, else the phone screen. */
    @Override
    public void onFlowStart() {
        new RecommendFlow(this, new RecommendResultCallback(this)).start();
    }

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_INPUT_PHONE;
    }

    @Override
    public LoginScene getInitScene() {
        return LoginScene.SCENE_LOGIN;
    }

    /** Signed in with no step left: sign-in is done. */
    @Override
    public void onFlowEnd() {
        if (LoginManager.getInstance().isLoggedIn()) {
            finishWithResult(Activity.RESULT_OK, messenger);
        } else {
            // ended signed out (an account got back on its new number): the phone screen again, to sign in
            getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * A finished sign-in (RESULT_OK, signed in: the flow's end, or the password step's) goes to
     * the registered interceptor first, whose listener finishes it here again; the interceptor's
     * task posts the sign-in event, else it is posted here.
     */
    @Override
    public void finishWithResult(int resultCode, FragmentMessenger fragmentMessenger) {
        if (!intercepted && resultCode == Activity.RESULT_OK && LoginListenerRegistry.getInterceptor() != null
                && LoginManager.getInstance().isLoggedIn()) {
            intercepted = true;
            LoginListenerRegistry.getInterceptor().interceptLogin(new OneLoginListener(this, fragmentMessenger));
            return;
        }
        LoginLogger.log(tag + " login finished");
        LoginManager.getInstance().notifyLoginSuccess(this);
        if (!intercepted) {
            EventBus.getDefault().post(new EventMsgLoginLogout(true));
        }
        super.finishWithResult(resultCode, fragmentMessenger);
    }

    public void onLoginFail() {
        intercepted = false;
        hideLoading();
    }

    @Override
    public void onCancel() {
        LoginManager.getInstance().notifyLoginCancel();
    }
}
