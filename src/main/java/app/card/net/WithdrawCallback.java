/*
 * Handles the reply to the withdraw request sent by queryWithdrawStatus. Codes 100002 and 100003
 * pass the first extend entry's polling values to startCountDown and leave loading shown while
 * polling runs. Code 100001 hides loading and shows the server message. Other codes, a null
 * content or extend, and transport failures hide loading and show the connection error.
 */
package app.card.net;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.bean.WithdrawResult;

import java.io.IOException;

import app.net.rpc.RpcService;

public class WithdrawCallback implements RpcService.RpcCallback<WithdrawResult> {

    private final WithdrawPresenter presenter;

    public WithdrawCallback(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(WithdrawResult data) {
        if (null == data || null == data.content || null == data.content.extend) {
            presenter.showToast(presenter.getActivity(), presenter.getActivity().getString(R.string.one_payment_creditcard_global_net_connerror));
            presenter.hideLoading();
            return;
        }
        WithdrawResult.Content content = data.content;
        int code = content.code;
        String frontMsg = content.frontMsg;

        // Both stay zero when extend is empty, and startCountDown then starts no timer.
        int pollTime = 0;
        int pollTimes = 0;
        if (content.extend.size() > 0) {
            // maxPollingTimes goes into pollTime and pollingFrequency into pollTimes, matching the
            // order of startCountDown's parameters.
            pollTime = data.content.extend.get(0).maxPollingTimes;
            pollTimes = data.content.extend.get(0).pollingFrequency;
        }
        if (code == 100002 || code == 100003) {
            // polling
            presenter.startCountDown(presenter.getCardIndex(), pollTime, pollTimes);
        } else if (code == 100001) {
            // show the message
            presenter.hideLoading();
            presenter.showToast(presenter.getActivity(), frontMsg);
        } else {
            // error message
            presenter.hideLoading();
            presenter.showToast(presenter.getActivity(), presenter.getActivity().getString(R.string.one_payment_creditcard_global_net_connerror));
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.hideLoading();
        presenter.showToast(presenter.getActivity(), presenter.getActivity().getString(R.string.one_payment_creditcard_global_net_connerror));
    }
}
