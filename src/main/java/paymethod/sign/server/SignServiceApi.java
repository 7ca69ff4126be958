/*
 * Lower-level sign contract used by SignApiAdapter. Its sign method adds a scene, and it adds a
 * querySignStatus call that takes only a callback.
 */
package paymethod.sign.server;

import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;

import app.net.rpc.RpcService;

public interface SignServiceApi {

    /**
     * SignServiceImpl declares these first two parameters as channelId, type. Arguments are passed
     * by position, so the implementation's order decides which key each value is sent under.
     */
    void sign(final int type, final int channelId, String appId, String url,
              String scene, RpcService.RpcCallback<SignResult> callback);

    void cancelSign(int type, int channelId, String scene,
                    RpcService.RpcCallback<SignCancelResult> callback);

    void pollSignStatus(int channelId, int times, int actionType, String scene,
                        RpcService.RpcCallback<SignStatus> callback);

    void querySignStatus(RpcService.RpcCallback<SignStatus> callback);
}
