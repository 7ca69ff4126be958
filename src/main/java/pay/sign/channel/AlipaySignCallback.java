/*
 * Bridges the Alipay sign-info query back into AlipaySignFlow. A returned SignResult goes to
 * deliverSignResult, which launches the Alipay sign page. A query failure is passed to
 * notifyFailure with its state and message unchanged.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.bean.SignResult;

import app.pay.sdk.method.sign.flow.SignChannelManager.SignChannelListener;

/**
 * 支付宝支付签约的签约渠道信息查询回调
 */
public class AlipaySignCallback implements SignChannelListener {

    public final AlipaySignFlow flow;

    public AlipaySignCallback(AlipaySignFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSignResult(SignResult result) {
        AlipaySignFlow.deliverSignResult(flow, result);
    }

    @Override
    public void onSignFailed(int signState, String errMsg) {
        flow.notifyFailure(signState, errMsg);
    }
}
