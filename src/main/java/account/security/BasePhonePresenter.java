package account.security;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.view.CellListView;
import app.login.presenter.contract.PhoneLoginContract;
import app.thirdparty.ThirdPartyChannel;
import login.view.contract.PageView;

/**
 * Base of the presenters of a phone-number screen: the other ways to sign in it offers (cells),
 * and the next button that follows the number typed.
 */
public abstract class BasePhonePresenter<V extends PageView> extends LoginFlowPresenter<V>
        implements CellListView, PhoneLoginContract {

    public BasePhonePresenter(@NonNull V view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public List<ThirdPartyChannel> getCells() {
        return getCountryList();
    }

    @Override
    public void showCells() {
    }

    @Override
    public void hideCells() {
    }

    @Override
    public void refreshCell() {
    }

    /** The screen's main button. */
    @Override
    public void confirm() {
        onNextClick();
    }

    /** "Problems signing in?" */
    @Override
    public void showProblems() {
        changeState(com.didi.unifylogin.utils.LoginState.STATE_LOGIN_PROBLEM);
    }

    /** The next button follows whether a number is typed. */
    @Override
    public void onPhoneChanged() {
        String cell = messenger.getCell();
        view.setNextEnabled(cell != null && !cell.isEmpty());
    }

    @Override
    public void onRetrieve() {
    }
}
