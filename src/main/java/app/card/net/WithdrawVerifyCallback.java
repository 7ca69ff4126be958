/*
 * Handles the reply to a withdraw verification request made through a CardSmsRequester's view.
 * Loading is hidden first. Code 100001 shows the message and confirms, and 100002 and 100003 show
 * it and skip. Code 100004 asks the view for further verification with the reply's extra info and
 * shows no toast. A null reply or content, any other code and transport failures all show the
 * defaultMessage given at construction.
 */
package app.card.net;

import com.didi.payment.creditcard.global.model.bean.WithdrawVerifyResult;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * Callback of the withdraw verification request.
 */
public class WithdrawVerifyCallback implements RpcService.RpcCallback<WithdrawVerifyResult> {
    private final CardSmsRequester presenter;
    private final String defaultMessage;

    public WithdrawVerifyCallback(CardSmsRequester presenter, String defaultMessage) {
        this.presenter = presenter;
        this.defaultMessage = defaultMessage;
    }

    @Override
    public void onSuccess(WithdrawVerifyResult signCancelResult) {
        presenter.getView().hideLoading();
        if (null == signCancelResult || null == signCancelResult.content) {
            presenter.getView().showToast(defaultMessage);
            return;
        }
        WithdrawVerifyResult.Content content = signCancelResult.content;
        final int code = content.code;
        String frontMsg = content.frontMsg;
        switch (code) {
            case 100001:
                presenter.getView().showToast(frontMsg);
                presenter.getView().onVerifyConfirmed();
                break;
            case 100002:
            case 100003:
                presenter.getView().showToast(frontMsg);
                presenter.getView().onSkip();
                break;
            case 100004:
                // Only this branch leaves the toast to the view, passing the message and extra
                // info along.
                presenter.getView().onNeedFurtherVerify(frontMsg, signCancelResult.getExtraInfo());
                break;
            default:
                presenter.getView().showToast(defaultMessage);
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.getView().hideLoading();
        presenter.getView().showToast(defaultMessage);
    }
}
