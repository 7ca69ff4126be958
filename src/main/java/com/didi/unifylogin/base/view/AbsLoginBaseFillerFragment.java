package com.didi.unifylogin.base.view;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

import app.login.action.LoginUtils;
import app.login.flow.LoginPresenter;
import app.login.state.EventTracker;

/**
 * Base of the screens of the steps after sign-in (set a password, confirm the phone, real name):
 * the next button moves the presenter on, and the screen reports its tracking event.
 */
public abstract class AbsLoginBaseFillerFragment<P extends LoginPresenter> extends AbsLoginBaseFragment<P> {

    /** The tracking event of the screen's next button. */
    public String getTrackParams() {
        return "pub_login_filler_next_ck";
    }

    /** The step of the server's after-sign-in list that this screen is for (null when none). */
    public ActionResponse.Action getAction() {
        return LoginUtils.getAction(getLoginStateValue());
    }

    /** Whether this step was asked for by the server's after-sign-in list (else the flow itself shows it). */
    public boolean getVerifyFlag() {
        return getAction() != null;
    }

    /**
     * The step's screen is confirmed and the flow has moved on: the keyboard and loading of this
     * screen go, and the screen's event is sent with where the step came from.
     */
    public void submit(boolean serverStep) {
        hideKeyboard();
        hideLoading();
        new EventTracker(getTrackParams()).add("page", EventTracker.pageName(getLoginStateValue()))
                .add("server_step", serverStep ? 1 : 0).send();
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.INFO_STYLE;
    }
}
