/*
 * Bridges the H5 sign-URL query back into WebViewSignFlow. A SignResult goes to deliverSignResult,
 * which dispatches the open task, and a failure goes to notifyFailure unchanged.
 */
package pay.sign.channel;

import com.didi.payment.paymethod.server.bean.SignResult;

import app.pay.sdk.method.sign.flow.SignChannelManager.SignChannelListener;

/**
 * H5签约的签约渠道信息查询回调
 */
public class WebSignCallback implements SignChannelListener {

    public final WebViewSignFlow flow;

    public WebSignCallback(WebViewSignFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSignResult(SignResult result) {
        WebViewSignFlow.deliverSignResult(flow, result);
    }

    @Override
    public void onSignFailed(int signState, String errMsg) {
        flow.notifyFailure(signState, errMsg);
    }
}
