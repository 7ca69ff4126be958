/*
 * Handles the set-cell response for SetCellCodePresenter. It hides loading, records result events,
 * then branches on errno to one of several outcomes: save the new phone, return to the code state,
 * open real-name web verification, show a change confirm dialog, or move to the snatch, error,
 * pre-certification or face-check step. Unlisted errnos refresh the view's state and return false;
 * every listed case returns true.
 */
package account.security;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.utils.LoginState;

import app.login.state.EventTracker;
import app.login.state.RealNameLauncher;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;
import login.view.contract.PageView;
import net.melsatia.BaseCallback;

public class SetCellCodeCallback extends BaseCallback<SetCellResponse> {

    public final SetCellCodePresenter owner;
    /**
     * True when the request came after real-name auth. It adds a tracking event and stops errno
     * 41003 from opening the web page again.
     */
    public final boolean realNameAuth;
    /**
     * True when the request carried the new code; it decides which stored code is handed to the
     * real-name page.
     */
    public final boolean hasPendingCell;

    public SetCellCodeCallback(SetCellCodePresenter owner, PageView pageView, boolean realNameAuth, boolean hasPendingCell) {
        super(pageView);
        this.owner = owner;
        this.realNameAuth = realNameAuth;
        this.hasPendingCell = hasPendingCell;
    }

    @Override
    public boolean handleResponse(SetCellResponse response) {
        SetCellCodePresenter.resultLoadingView(owner).hideLoading();
        if (realNameAuth) {
            new EventTracker("tone_p_x_real_name_auth_result_sw").put("errno", response.errno).send();
        }

        new EventTracker("pub_phoechange_new_sms_result_sw").put("errno", response.errno).send();

        switch (response.errno) {
            case 0:
                // The phone saved is the messenger's new cell.
                LoginStore.getInstance().savePhone(SetCellCodePresenter.successMessenger(owner).getNewCell());
                ((MultiStepView) SetCellCodePresenter.successView(owner)).showStep(-1);
                break;
            case 41000:
                owner.changeState(LoginState.STATE_CODE);
                break;
            case 41003:
                if (realNameAuth) {
                    // Already in a real-name resubmission, so the page is not opened again and the
                    // case counts as handled.
                    return true;
                }
                // Example: with the new code '1234' pending, the page receives '1234' and true;
                // otherwise it receives the old code and false.
                RealNameLauncher.openCellVerifyWeb(SetCellCodePresenter.realNameView(owner).getBaseActivity(),
                        hasPendingCell ? SetCellCodePresenter.realNameNewCodeMessenger(owner).getNewCode()
                                : SetCellCodePresenter.realNameCodeMessenger(owner).getCode(),
                        hasPendingCell);
                new EventTracker("tone_p_x_real_name_auth_sw").send();
                break;
            case 41017:
                String error = response.text;
                // Falls back to the error field when text is empty; the result may still be empty.
                if (TextUtils.isEmpty(error)) {
                    error = response.error;
                }
                SetCellCodePresenter.showConfirm(owner, error);
                break;
            case 41018:
                SetCellCodePresenter.snatchMessenger(owner).setPrompt(response.prompt);
                owner.changeState(LoginState.STATE_CONFIRM_SNATCH);
                break;
            case 41023:
                SetCellCodePresenter.setCellErrorMessenger(owner).setPrompt(response.prompt);
                owner.changeState(LoginState.STATE_SETCELL_ERROR);
                break;
            case 41033:
                SetCellCodePresenter.certificationDataMessenger(owner).setCertificationData(response.prompt.getCertificationData());
                SetCellCodePresenter.certificationPromptMessenger(owner).setPrompt(response.prompt);
                owner.changeState(LoginState.STATE_PRE_CERTIFICATION);
                break;
            case 41030:
                // The session id is stored first, then reused as the name for the face check,
                // whose callback stores it again on a pass.
                SetCellCodePresenter.faceSessionMessenger(owner).setSessionId(response.sessionId);
                SetCellCodePresenter.verifyCell(owner, response.sessionId, response.accessToken);
                break;
            default:
                ((MultiStepView) SetCellCodePresenter.failStateView(owner)).refreshState();
                return false;
        }
        return true;
    }

}
