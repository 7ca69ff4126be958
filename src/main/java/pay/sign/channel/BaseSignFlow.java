/*
 * Holds the state and result plumbing shared by the channel flows: the caller's listener, the
 * context and a SignChannelManager created per flow. Successes go through finishWithMessage, which
 * tells the listener the sign step ended and then asks the manager to query sign status. Failures
 * go through dispatchResult straight to the listener's onSignFailed. Subclasses set listener in
 * sign before any result can arrive.
 */
package pay.sign.channel;

import android.content.Context;

import paymethod.sign.callback.SignCompleteListener;
import paymethod.sign.callback.SignErrorListener;
import app.pay.sdk.method.sign.flow.SignChannelManager;
import app.pay.sdk.method.sign.flow.SignFlow;

/**
 * 公共流程类
 */
public abstract class BaseSignFlow implements SignFlow {
    public SignCompleteListener listener;
    public Context context;
    public SignChannelManager channelManager;
    /**
     * Static, so all flows share one value. Each subclass constructor overwrites it, and the last
     * flow constructed decides the code used by startSignRequest and queryStatus.
     */
    public static int channelCode;

    public BaseSignFlow(Context context) {
        this.context = context;
        this.channelManager = new SignChannelManager(context);
    }

    public void finishWithCode(int resultCode) {
        finishWithMessage(resultCode, "");
    }

    public void finishWithMessage(int resultCode, String extension) {
        if (listener != null) {
            listener.onSignComplete();
        }
        // Runs even when listener is null, passing null on to the status query.
        queryStatus(resultCode, extension, listener);
    }

    public void notifyFailure(int resultCode, String errMsg) {
        dispatchResult(resultCode, errMsg, null);
    }

    public void notifySuccess() {
        finishWithCode(0);
    }

    @Override
    public void startSignRequest(int channelCode, String paymentPlatformSign, SignErrorListener listener) {
        // The parameter named channelCode shadows the static field. The field is therefore
        // qualified, so the flow's code is sent first and the caller's code second.
        channelManager.startSign(BaseSignFlow.channelCode, channelCode, paymentPlatformSign, listener);
    }

    @Override
    public void queryStatus(int signState, String queryStatusParam, SignErrorListener listener) {
        channelManager.querySignStatus(BaseSignFlow.channelCode, signState, queryStatusParam, listener);
    }

    public void dispatchResult(int resultCode, String errMsg, String extra) {
        SignErrorListener stateListener = listener;
        if (stateListener != null) {
            stateListener.onSignFailed(resultCode, errMsg, extra);
        }
    }

    @Override
    public void release() {
        channelManager.release();
    }
}
