/*
 * Stand-in for the sign-in SDK's contract of a social sign-in presenter (the SDK can't be had): the
 * page's next button signs in with the recommended account, and the page lists the other ways. As
 * the recommend page's presenter it is a CellSetView: the page's calls hand on to the contract.
 */
package app.core.login.presenter.contract;

import com.didi.unifylogin.utils.LoginState;

import java.util.List;

import app.login.flow.view.CellSetView;
import app.thirdparty.ThirdPartyChannel;

public interface SocialLoginContract extends CellSetView {
    void onNextClick();

    List<ThirdPartyChannel> buildChannelList();

    /** The page's next button. */
    @Override
    default void confirm() {
        onNextClick();
    }

    /** The ways listed under the button. */
    @Override
    default List<ThirdPartyChannel> getCells() {
        return buildChannelList();
    }

    /** The "login problem" link: the login-problem screen, as on the other sign-in homes. */
    @Override
    default void showProblems() {
        changeState(LoginState.STATE_LOGIN_PROBLEM);
    }

    /** The page of the recommended ways. */
    @Override
    default void showCells() {
        changeState(LoginState.STATE_RECOMMEND_THIRD);
    }

    /** Without the recommended ways: the phone-number screen. */
    @Override
    default void hideCells() {
        changeState(LoginState.STATE_INPUT_PHONE);
    }
}
