package app.login.flow.view;

import app.login.flow.LoginPresenter;

/**
 * Presenter of the login-problem screen: what each of its rows does.
 */
public interface LoginProblemView extends LoginPresenter {

    /** The "no code" row. */
    void onNoCodeClick();

    /** The "number no longer in use" row. */
    void onNoUseClick();

    /** The common-problems row. */
    void onCommonProblemsClick();
}
