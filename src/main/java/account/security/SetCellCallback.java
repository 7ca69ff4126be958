/*
 * Handles the set-phone reply to SetCellPresenter.submitNewPhone. Loading is hidden for every
 * errno before the switch. Errno 41000 moves to the code state and errno 41019 to the new-code
 * state, each after clearing focus. Any other errno returns false.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.utils.LoginState;

import login.view.contract.PageView;
import net.melsatia.BaseCallback;

public class SetCellCallback extends BaseCallback<SetCellResponse> {
    public final SetCellPresenter presenter;

    public SetCellCallback(SetCellPresenter presenter, PageView pageView) {
        super(pageView);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(SetCellResponse setCellResponse) {
        // Because loading is hidden first, it is also gone on the path that returns false.
        SetCellPresenter.getLoadingView(presenter).hideLoading();
        switch (setCellResponse.errno) {
            case 41000:
                SetCellPresenter.getSuccessView(presenter).clearFocus();
                presenter.changeState(LoginState.STATE_CODE);
                return true;
            case 41019:
                SetCellPresenter.getErrorView(presenter).clearFocus();
                presenter.changeState(LoginState.STATE_NEW_CODE);
                return true;
            default:
                return false;
        }
    }
}
