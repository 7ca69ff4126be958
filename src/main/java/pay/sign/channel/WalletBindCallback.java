/*
 * Carries the SignParam into the sign-URL query callback so that WalletBindFlow can add
 * signParam.extra to the bind page URL. A query failure goes to notifyFailure unchanged.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;

import app.pay.sdk.method.sign.flow.SignChannelManager.SignChannelListener;

/**
 * H5绑卡的签约渠道信息查询回调
 */
public class WalletBindCallback implements SignChannelListener {

    public final WalletBindFlow flow;

    public final SignParam signParam;

    public WalletBindCallback(WalletBindFlow flow, SignParam signParam) {
        this.flow = flow;
        this.signParam = signParam;
    }

    @Override
    public void onSignResult(SignResult result) {
        // extra is read from the stored SignParam when the result arrives, not when the callback
        // is built.
        WalletBindFlow.deliverSignResult(flow, result, signParam.extra);
    }

    @Override
    public void onSignFailed(int signState, String errMsg) {
        flow.notifyFailure(signState, errMsg);
    }
}
