/*
 * Binds or changes the phone through a set-cell request. submit clears the session id and sends a
 * forced request with the code entered on the current step, and SetCellCodeCallback reacts to the
 * result through the static accessors. Those accessors all return the same view or messenger, with
 * one name per use in the callbacks. Confirm-dialog and face-check replies call submitSetCell
 * again without force, so the messenger holds the state that links the attempts: new cell, codes,
 * code type, face token and session id.
 */
package account.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;

import java.util.ArrayList;
import java.util.List;

import app.core.login.base.net.CaptchaVerifyRequester;
import app.login.listener.LoginListenerRegistry;
import app.login.listener.model.LoginParams;
import app.login.state.EventTracker;
import app.login.state.RolePopupHelper.RoleItem;
import app.login.store.LoginStore;
import app.login.ui.view.MultiStepView;
import login.view.contract.PageView;

/**
 * 绑定或更换手机号Presenter
 */
public class SetCellCodePresenter extends BasePresenter {

    /**
     * Sent as the code of the face-check parameters built in sendCodeCheck.
     */
    public static final int SET_CELL_SCENE = 400001;

    public SetCellCodePresenter(@NonNull MultiStepView multiStepView, @NonNull Context context) {
        super(multiStepView, context);
    }

    public static PageView resultLoadingView(SetCellCodePresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger successMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger certificationPromptMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger snatchMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger setCellErrorMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static PageView failStateView(SetCellCodePresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger faceMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static PageView faceResultView(SetCellCodePresenter presenter) {
        return presenter.view;
    }

    public static PageView cancelDialogView(SetCellCodePresenter presenter) {
        return presenter.view;
    }

    public static PageView successView(SetCellCodePresenter presenter) {
        return presenter.view;
    }

    public static PageView realNameView(SetCellCodePresenter presenter) {
        return presenter.view;
    }

    public static FragmentMessenger realNameNewCodeMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger realNameCodeMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger faceSessionMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    public static FragmentMessenger certificationDataMessenger(SetCellCodePresenter presenter) {
        return presenter.messenger;
    }

    @Override
    public int getCodeLength() {
        return CODE_LENGTH;
    }

    @Override
    public String getPhone() {
        // Returns the new cell, not the current one.
        return messenger.getNewCell();
    }

    @Override
    public List<RoleItem> getChoices() {
        // Built once and cached; only a voice choice with id 1 can appear.
        if (choices == null) {
            choices = new ArrayList<>();
            if (messenger.isVoiceSupported()) {
                choices.add(new RoleItem(
                        1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choices;
    }

    @Override
    public void selectChoice(int choice) {
        // Stored as the code type and sent in every later set-cell request.
        messenger.setCodeType(choice);
    }

    @Override
    public void submit() {
        // Clearing the session id starts a fresh attempt; face-check replies set it again before
        // their resubmission.
        messenger.setSessionId(null);
        // The first attempt is forced; resubmits from the confirm dialog and the face check pass
        // false.
        submitSetCell(false, true);
    }

    @Override
    public void submitSetCell(boolean realNameAuth, boolean force) {
        // Hidden again by SetCellCodeCallback, the face callback or the dialog cancel handler.
        view.showLoading(null);
        // The entered code is stored as the new code. A non-empty value means the request carries
        // the new code rather than the old one.
        messenger.setNewCode(view.getCode());
        // Example: an entered code '4821' gives true, so the request sends new code '4821' and an
        // empty code. An empty entry sends the messenger's stored code instead.
        boolean hasPendingCell = !TextUtils.isEmpty(messenger.getNewCode());
        // Every field is copied from the messenger except the token, which is read from
        // LoginStore; both code fields are filled just below.
        SetCellParam param = new SetCellParam(context, getSceneCode())
                .setForce(force)
                .setNeedVerify(true)
                .setNewCell(messenger.getNewCell())
                .setCountryCode(messenger.getCountryCode())
                .setCodeType(messenger.getCodeType())
                .setFaceToken(messenger.getFaceToken())
                .setToken(LoginStore.getInstance().getToken());
        if (hasPendingCell) {
            param.setNewCode(messenger.getNewCode());
            param.setCode("");
        } else {
            param.setNewCode("");
            param.setCode(messenger.getCode());
        }
        // The callback receives both flags it branches on: realNameAuth and hasPendingCell.
        CaptchaVerifyRequester.getInstance(context).request(param, new SetCellCodeCallback(this, view, realNameAuth, hasPendingCell));
    }

    public static void showConfirm(SetCellCodePresenter presenter, String text) {
        // Lets SetCellCodeCallback open the dialog, which is private here.
        presenter.showConfirmDialog(text);
    }

    private void showConfirmDialog(final String message) {
        // Confirm resubmits through ChangePhoneConfirmListener; cancel only hides loading and
        // records an event.
        view.showTwoButtonDialog(
                context.getString(R.string.login_unify_confirm_set_phone),
                message,
                context.getString(R.string.login_unify_dialog_change_btn),
                context.getString(R.string.login_unify_str_cancel_btn),
                new ChangePhoneConfirmListener(this),
                new ChangePhoneCancelListener(this)
        );
        new EventTracker("pub_change_phone_number_popconfirm_sw").send();
    }

    /**
     * SetCellCodeCallback calls this with the response session id as phone and the access token as
     * the second argument.
     */
    public static void verifyCell(SetCellCodePresenter presenter, String phone, String s) {
        presenter.sendCodeCheck(phone, s);
    }

    /**
     * phone becomes the name and message becomes the title of the parameters; the same phone value
     * goes to LoginFaceCallback.
     */
    private void sendCodeCheck(String phone, String message) {
        LoginParams loginParams = new LoginParams();
        loginParams.setName(phone);
        loginParams.setTitle(message);
        loginParams.setCode(SET_CELL_SCENE);
        // Uses whichever auth listener is registered; the result comes back through
        // LoginFaceCallback.
        LoginListenerRegistry.getAuthListener().authenticate(loginParams, new LoginFaceCallback(this, phone));
    }
}
