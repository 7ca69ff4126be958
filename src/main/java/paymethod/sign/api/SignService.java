/*
 * Sign, cancel and poll operations on a sign channel, each handing its outcome to an RpcCallback
 * of the matching result bean.
 */
package paymethod.sign.api;

import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;

import app.net.rpc.RpcService;

public interface SignService {
    void sign(final int channelId, final int type, String appId, String url,
                     RpcService.RpcCallback<SignResult> callback);

    void cancelSign(int channelId, int type, String scene, RpcService.RpcCallback<SignCancelResult> callback);

    /**
     * Through SignApiAdapter, times is sent as polling_times and actionType only when positive.
     */
    void pollSignStatus(int channelId, int times, int actionType, String scene,
                        RpcService.RpcCallback<SignStatus> callback);
}
