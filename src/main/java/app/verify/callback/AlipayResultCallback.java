/*
 * Receives the result of the mini program that VerifyPresenter.launchMiniProgram starts. It
 * reports to the listener under channel 127: success with an empty payload and a closed view when
 * errCode is 0, otherwise failure carrying errCode.
 */
package app.verify.callback;

import pay.api.WXPayCallback;
import pay.wechat.WXPayResponse;

public class AlipayResultCallback implements WXPayCallback {

    public final VerifyPresenter presenter;

    public AlipayResultCallback(VerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(WXPayResponse response) {
        // Runs first on every result, so isVerifying reports true again after launchMiniProgram
        // cleared the flag.
        VerifyPresenter.setEnabled(presenter, true);
        if (response.errCode == 0) {
            if (VerifyPresenter.getListener(presenter) != null) {
                VerifyPresenter.getListener(presenter).onSuccess(127, "");
            }
            VerifyPresenter.getView(presenter).close();
        } else {
            if (VerifyPresenter.getListener(presenter) != null) {
                VerifyPresenter.getListener(presenter).onFailure(127, response.errCode);
            }
        }
    }

}
