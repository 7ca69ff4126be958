/*
 * Presenter for the prompt page that sets a new phone number. submitSetCell sends the messenger's
 * new cell, code, code type and session id, together with either the email or the old cell.
 * SetCellPromptCallback handles the reply. A phone-confirm dialog and a face-verification path
 * both lead back to submitSetCell, through RetryClickListener and FaceLoginCallback. Static
 * helpers expose the inherited view and messenger and forward to the private dialog and face
 * methods.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.view.AbsPromptFragment;
import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.flow.LoginFlowPresenter;
import login.view.contract.PageView;
import app.login.listener.LoginListenerRegistry;
import app.login.listener.model.LoginParams;
import app.login.flow.view.ConfirmView;
import app.login.store.LoginStore;

public class SetCellPromptPresenter extends LoginFlowPresenter<AbsPromptFragment> implements ConfirmView {


    public SetCellPromptPresenter(@NonNull AbsPromptFragment view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * All the getView and getMessenger helpers return the same presenter.view or
     * presenter.messenger; only the names differ.
     */
    public static PageView getView(SetCellPromptPresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger getMessengerForPrompt(SetCellPromptPresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger getMessengerForCell(SetCellPromptPresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger getMessengerForEmail(SetCellPromptPresenter presenter) {
        return presenter.messenger;
    }

    public static PageView getViewForRetry(SetCellPromptPresenter presenter) {
        return presenter.view;
    }

    public static PageView getViewForCancel(SetCellPromptPresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger getMessengerForAlert(SetCellPromptPresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger getMessengerForResult(SetCellPromptPresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger getMessengerForNext(SetCellPromptPresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger getMessengerForUrl(SetCellPromptPresenter presenter) {
        return presenter.messenger;
    }

    public static void showConfirmPhone(SetCellPromptPresenter presenter, String areaAndPhone) {
        presenter.showConfirmPhoneDialog(areaAndPhone);
    }

    /**
     * Two-button dialog: the title is confirm-set-phone and the message is the given area code and
     * phone. The change button runs RetryClickListener and the cancel button runs
     * EmptyClickListener.
     */
    private void showConfirmPhoneDialog(String areaAndPhone) {
        view.showTwoButtonDialog(
                context.getString(R.string.login_unify_confirm_set_phone),
                areaAndPhone,
                context.getString(R.string.login_unify_dialog_change_btn),
                context.getString(R.string.login_unify_str_cancel_btn),
                new RetryClickListener(this),
                new EmptyClickListener(this));
    }

    public static void submitCell(SetCellPromptPresenter presenter, String cell, String faceToken) {
        presenter.submitFace(cell, faceToken);
    }

    @Override
    public void submitSetCell(boolean trackResult, boolean confirmed) {
        view.setFooterText(null);
        // The email decides the target. A non-empty email is sent with the cell blanked; otherwise
        // the old cell is sent with the email blanked, the same as in GetIdentityPresenter.
        boolean useEmail = !TextUtils.isEmpty(messenger.getEmail());
        // Verified is always false here. Confirmed comes from the caller, and both
        // RetryClickListener and FaceLoginCallback pass false.
        SetCellParam param = new SetCellParam(context, getSceneCode())
                .setConfirmed(confirmed)
                .setVerified(false)
                .setNewCell(messenger.getNewCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setSessionId(messenger.getSessionId())
                .setToken(LoginStore.getInstance().getToken());
        if (useEmail) {
            param.setEmail(messenger.getEmail());
            param.setCell("");
        } else {
            param.setEmail("");
            param.setCell(messenger.getCell());
        }
        // The callback receives the view, trackResult and the email choice made above.
        CaptchaVerifyRequester.getInstance(context).setCell(param, new SetCellPromptCallback(this, view, trackResult, useEmail));
    }


    /**
     * Starts face verification through the registered auth listener, with the cell as name,
     * faceToken as title and code 400001. FaceLoginCallback.onResult receives the outcome.
     */
    private void submitFace(String cell, String faceToken) {
        LoginParams param = new LoginParams();
        param.setName(cell);
        param.setTitle(faceToken);
        param.setCode(400001);
        LoginListenerRegistry.getAuthListener().authenticate(param, new FaceLoginCallback(this, cell)::onResult);
    }
}
