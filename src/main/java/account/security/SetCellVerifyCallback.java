package account.security;

import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.utils.LoginState;
import login.view.contract.PageView;
import app.login.store.LoginStore;
import net.melsatia.BaseCallback;

public class SetCellVerifyCallback extends BaseCallback<SetCellResponse> {

    public final SetCellPresenter3 presenter;

    public SetCellVerifyCallback(SetCellPresenter3 presenter, PageView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(SetCellResponse cellResponse) {
        SetCellPresenter3.getViewForLoading(presenter).hideLoading();
        switch (cellResponse.errno) {
            case 0:
                LoginStore.getInstance().setUid(SetCellPresenter3.getMessengerForSuccess(presenter).getNewCell());
                SetCellPresenter3.getViewForSuccess(presenter).setIconResId(-1);
                return true;
            case 41000:
                presenter.changeState(LoginState.STATE_CODE);
                return true;
            case 41033:
                return true;
            default:
                return false;
        }
    }
    
}
