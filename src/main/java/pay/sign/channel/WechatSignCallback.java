/*
 * Bridges the WeChat sign-info query back into WechatSignFlow. A SignResult goes to
 * deliverSignResult, which starts the WeChat sign, and a failure goes to notifyFailure with state
 * and message unchanged.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.bean.SignResult;

import app.pay.sdk.method.sign.flow.SignChannelManager.SignChannelListener;

/**
 * 微信免密签约的签约渠道信息查询回调
 */
public class WechatSignCallback implements SignChannelListener {

    public final WechatSignFlow flow;

    public WechatSignCallback(WechatSignFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSignResult(SignResult result) {
        WechatSignFlow.deliverSignResult(flow, result);
    }

    @Override
    public void onSignFailed(int signState, String errMsg) {
        flow.notifyFailure(signState, errMsg);
    }
}
