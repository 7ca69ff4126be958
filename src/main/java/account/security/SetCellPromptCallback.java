/*
 * Handles the server's answer to a set-cell request from SetCellPromptPresenter. It hides the
 * loading indicator and, if asked, reports the errno as an event. It then picks a next step for
 * each known errno through the presenter's static accessors. Known errnos return true, and any
 * other errno returns false.
 */
package account.security;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.utils.LoginState;
import login.view.contract.PageView;
import app.login.store.LoginStore;
import app.login.state.EventTracker;
import app.login.state.RealNameLauncher;
import net.melsatia.BaseCallback;

public class SetCellPromptCallback extends BaseCallback<SetCellResponse> {
    public final SetCellPromptPresenter owner;
    /**
     * When true, every response is reported with its errno, and errno 41003 opens no verification
     * page.
     */
    public final boolean trackResult;
    /**
     * Picks the email over the cell as the address passed to the verification page at 41003, and
     * is passed on to it as well.
     */
    public final boolean useEmail;

    public SetCellPromptCallback(SetCellPromptPresenter owner, PageView view, boolean trackResult, boolean useEmail) {
        super(view);
        this.owner = owner;
        this.trackResult = trackResult;
        this.useEmail = useEmail;
    }

    @Override
    public boolean handleResponse(SetCellResponse cellResponse) {
        // Runs before the switch, so the indicator is hidden for every errno, unhandled ones
        // included.
        SetCellPromptPresenter.getView(owner).hideLoading();
        if (trackResult) {
            new EventTracker("tone_p_x_real_name_auth_result_sw").add("errno", cellResponse.errno).track();
        }
        switch (cellResponse.errno) {
            case 0:
                LoginStore.getInstance().setUid(SetCellPromptPresenter.getMessengerForPrompt(owner).getNewCell());
                SetCellPromptPresenter.getViewForRetry(owner).setIconResId(-1);
                return true;
            case 41000:
                owner.changeState(LoginState.STATE_CODE);
                return true;
            case 41003:
                // With trackResult on, 41003 takes no action here yet still returns true.
                if (!trackResult) {
                    RealNameLauncher.openCellVerifyWeb(
                            SetCellPromptPresenter.getViewForCancel(owner).getBaseActivity(),
                            useEmail ? SetCellPromptPresenter.getMessengerForAlert(owner).getEmail() : SetCellPromptPresenter.getMessengerForResult(owner).getCell(),
                            useEmail);
                    new EventTracker("tone_p_x_real_name_auth_sw").track();
                }
                return true;
            case 41017:
                // TextUtils.isEmpty is true for both null and empty, so the dialog falls back to
                // error whenever text is missing.
                SetCellPromptPresenter.showConfirmPhone(owner, TextUtils.isEmpty(cellResponse.text) ? cellResponse.error : cellResponse.text);
                return true;
            case 41030:
                // The sessionId is stored in the messenger before submitCell runs again with that
                // session and the accessToken.
                SetCellPromptPresenter.getMessengerForNext(owner).setSessionId(cellResponse.sessionId);
                SetCellPromptPresenter.submitCell(owner, cellResponse.sessionId, cellResponse.accessToken);
                return true;
            case 41033:
                // For 41033 prompt must be non-null, since getUrl is called on it; its URL and
                // page data are both stored before changeState.
                SetCellPromptPresenter.getMessengerForUrl(owner).setPromptUrl(cellResponse.prompt.getUrl());
                SetCellPromptPresenter.getMessengerForCell(owner).setPromptPageData(cellResponse.prompt);
                owner.changeState(LoginState.STATE_PRE_CERTIFICATION);
                return true;
            default:
                return false;
        }
    }
}
