/*
 * Adapts SignService calls onto a SignServiceImpl built from the context, forwarding each argument
 * by position.
 */
package paymethod.sign.impl;

import android.content.Context;

import com.didi.payment.paymethod.server.bean.SignCancelResult;
import com.didi.payment.paymethod.server.bean.SignResult;
import com.didi.payment.paymethod.server.bean.SignStatus;

import paymethod.sign.api.SignService;
import paymethod.sign.server.SignServiceApi;
import paymethod.sign.server.SignServiceImpl;

import app.net.rpc.RpcService;

public class SignApiAdapter implements SignService {
    /**
     * Created once in the constructor; every call goes through this one instance.
     */
    public SignServiceApi signService;

    public SignApiAdapter(Context context) {
        signService = new SignServiceImpl(context);
    }

    @Override
    public void sign(int channelId, int type, String appId, String url, RpcService.RpcCallback<SignResult> callback) {
        // Passes null as the scene, so SignServiceImpl sends no sign_scene for signs made through
        // this adapter.
        signService.sign(channelId, type, appId, url, null, callback);
    }

    @Override
    public void cancelSign(int channelId, int type, String scene, RpcService.RpcCallback<SignCancelResult> callback) {
        // SignServiceImpl puts its first argument under channel_id and its second under
        // action_type when positive, so channelId becomes channel_id and type becomes action_type.
        signService.cancelSign(channelId, type, scene, callback);
    }

    @Override
    public void pollSignStatus(int channelId, int times, int actionType, String scene, RpcService.RpcCallback<SignStatus> callback) {
        signService.pollSignStatus(channelId, times, actionType, scene, callback);
    }
}
