/*
 * Handles the reply that loads the withdraw page. Loading is hidden before anything else. Code
 * 100003 opens the verification page, 100001 shows the server message as a toast, and 100002 shows
 * a confirm dialog whose retry sends the withdraw request. A null reply or content, any other code
 * and transport failures all show the connection error toast.
 */
package app.card.net;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.bean.WithdrawPageInfo;

import java.io.IOException;

import app.net.rpc.RpcService;

public class WithdrawPageCallback implements RpcService.RpcCallback<WithdrawPageInfo> {

    private final WithdrawPresenter presenter;

    public WithdrawPageCallback(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(WithdrawPageInfo data) {
        presenter.hideLoading();
        if (null == data || null == data.content) {
            presenter.showToast(presenter.getActivity(), presenter.getActivity().getString(R.string.one_payment_creditcard_global_net_connerror));
            return;
        }
        WithdrawPageInfo.Content content = data.content;
        final int code = content.code;
        String frontMsg = content.frontMsg;
        // For the page and the dialog, the presenter replaces each run of four asterisks in the
        // message with the card number's last four digits.
        if (code == 100003) {
            // verify now
            presenter.openVerificationPage(frontMsg);
        } else if (code == 100001) {
            // show the message
            presenter.showToast(presenter.getActivity(), frontMsg);
        } else if (code == 100002) {
            // show the message in a dialog
            presenter.showCardDialog(frontMsg);
        } else {
            // error message
            presenter.showToast(presenter.getActivity(), presenter.getActivity().getString(R.string.one_payment_creditcard_global_net_connerror));
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.hideLoading();
        presenter.showToast(presenter.getActivity(), presenter.getActivity().getString(R.string.one_payment_creditcard_global_net_connerror));
    }
}
