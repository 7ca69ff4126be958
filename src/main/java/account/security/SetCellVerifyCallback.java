/*
 * Handles the set-cell reply for SetCellCertificationPresenter on top of BaseCallback.
 * handleResponse hides loading, then acts on the errno. On 0 it stores the new cell as the
 * LoginStore uid and marks success; on 41000 it returns the flow to the code state; on 41033 it
 * does nothing more. Each of these returns true, and any other errno returns false.
 */
package account.security;

import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.utils.LoginState;
import login.view.contract.PageView;
import app.login.store.LoginStore;
import net.melsatia.BaseCallback;

public class SetCellVerifyCallback extends BaseCallback<SetCellResponse> {

    public final SetCellCertificationPresenter presenter;

    public SetCellVerifyCallback(SetCellCertificationPresenter presenter, PageView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public boolean handleResponse(SetCellResponse cellResponse) {
        SetCellCertificationPresenter.getViewForLoading(presenter).hideLoading();
        switch (cellResponse.errno) {
            case 0:
                LoginStore.getInstance().setUid(SetCellCertificationPresenter.getMessengerForSuccess(presenter).getNewCell());
                SetCellCertificationPresenter.getViewForSuccess(presenter).setIconResId(-1);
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
