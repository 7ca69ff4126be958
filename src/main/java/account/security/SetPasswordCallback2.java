/*
 * Reply handler for the set-password request sent by SetPasswordPresenter2; on errno 0 it closes
 * the page with RESULT_OK, and every other errno is left unhandled by returning false.
 */
package account.security;

import android.app.Activity;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

import login.view.contract.PageView;
import net.melsatia.BaseCallback;

public class SetPasswordCallback2 extends BaseCallback<BaseResponse> {

    public final SetPasswordPresenter2 passwordPresenter;

    public SetPasswordCallback2(SetPasswordPresenter2 presenter, PageView view) {
        super(view);
        this.passwordPresenter = presenter;
    }

    @Override
    public boolean handleResponse(BaseResponse response) {
        switch (response.errno) {
            // Only errno 0 is handled, finishing the page with RESULT_OK, and other errnos return
            // false.
            case 0:
                page.finishWithResult(Activity.RESULT_OK);
                return true;
        }

        return false;
    }
}
