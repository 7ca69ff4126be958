/*
 * Confirm action for the sign-status alert; like the sign-error action, it calls handleExit on the
 * view's activity and then finishes it.
 */
package paymethod.presenter;

import base.util.CommonParamsUtil;
import base.dialog.ConfirmDialog;

public class SignFinishAction implements ConfirmDialog.Listener {

    public final SignStatusCallback view;

    public SignFinishAction(SignStatusCallback view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        CommonParamsUtil.handleExit(CreditSignPresenter.getView(this.view.presenter).getActivity());
        CreditSignPresenter.getView(this.view.presenter).getActivity().finish();
    }
}
