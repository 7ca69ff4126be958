/* Part of the pay-method sign SDK (outside code, written from its callers): a sign flow's requests
 * to the sign server, on the app's own sign service (paymethod.sign.server.SignServiceImpl): the
 * sign info of a channel (its page or app address), the sign with the platform's sign string, and
 * the channel's sign status once the flow is back; answers go to the flow's listeners (errNo 0 is
 * signed), none after release. */
package app.pay.sdk.method.sign.flow;

import android.content.Context;

import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;

import java.io.IOException;

import app.net.rpc.RpcService;
import paymethod.sign.callback.SignErrorListener;
import paymethod.sign.server.SignServiceApi;
import paymethod.sign.server.SignServiceImpl;

public class SignChannelManager {

    /** The sign info's answer: the server's sign result, or its error. */
    public interface SignChannelListener {
        void onSignResult(SignResult result);

        void onSignFailed(int signState, String errMsg);
    }

    private final SignServiceApi service;
    private boolean released;

    public SignChannelManager(Context context) {
        service = new SignServiceImpl(context);
    }

    public void requestSignInfo(int channelId, int bindType, String appId, String returnUrl, String scene,
                                final SignChannelListener listener) {
        service.sign(channelId, bindType, appId, returnUrl, scene, new RpcService.RpcCallback<SignResult>() {
            @Override
            public void onSuccess(SignResult result) {
                if (released || listener == null) {
                    return;
                }
                if (result != null && result.errNo == 0) {
                    listener.onSignResult(result);
                } else {
                    listener.onSignFailed(result == null ? -1 : result.errNo, result == null ? "" : result.errMsg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (!released && listener != null) {
                    listener.onSignFailed(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** The sign page's address of a channel with no app or return address of its own. */
    public void requestSignUrl(int channelId, int bindType, SignChannelListener listener) {
        requestSignInfo(channelId, bindType, null, null, null, listener);
    }

    /** The sign with the payment platform's sign string, as the channel's return address. */
    public void startSign(int channelId, int bindType, String paymentPlatformSign, final SignErrorListener listener) {
        requestSignInfo(channelId, bindType, null, paymentPlatformSign, null, new SignChannelListener() {
            @Override
            public void onSignResult(SignResult result) {
                if (listener != null) {
                    listener.onSignFailed(0, result.signUrl == null ? "" : result.signUrl, result.errMsg);
                }
            }

            @Override
            public void onSignFailed(int signState, String errMsg) {
                if (listener != null) {
                    listener.onSignFailed(signState, "", errMsg);
                }
            }
        });
    }

    /** The channel's sign status once its flow is back: a flow that failed (a state other than 0)
     * is told as it is; else the server's status, errNo 0 being signed. */
    public void querySignStatus(int channelId, int signState, String scene, final SignErrorListener listener) {
        if (signState != 0) {
            if (listener != null) {
                listener.onSignFailed(signState, "", scene);
            }
            return;
        }
        service.pollSignStatus(channelId, 1, 0, scene, new RpcService.RpcCallback<SignStatus>() {
            @Override
            public void onSuccess(SignStatus status) {
                if (!released && listener != null) {
                    listener.onSignFailed(status == null ? -1 : status.errNo, "", status == null ? "" : status.errMsg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (!released && listener != null) {
                    listener.onSignFailed(-1, "", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
