/*
 * Confirm action for the sign-error alert: runs CommonParamsUtil.handleExit on the sign view's
 * activity, then finishes that activity, so confirming leaves the screen.
 */
package paymethod.presenter;

import base.util.CommonParamsUtil;
import base.dialog.ConfirmDialog;

public class SignErrorDialogCallback implements ConfirmDialog.Listener {

    public final SignResultCallback signResultCallback;

    public SignErrorDialogCallback(SignResultCallback signResultCallback) {
        this.signResultCallback = signResultCallback;
    }

    @Override
    public void onConfirm() {
        CommonParamsUtil.handleExit(CreditSignPresenter.getView(this.signResultCallback.presenter).getActivity());
        CreditSignPresenter.getView(this.signResultCallback.presenter).getActivity().finish();
    }
}
