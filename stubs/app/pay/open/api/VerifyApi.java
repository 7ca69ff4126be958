package app.pay.open.api;

import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;

import app.net.rpc.RpcService;

/**
 * Part of the sign (verify) SDK's open API (outside code, written from its implementer
 * app.pay.verify.api.VerifyApiImpl and its callers): the channel list, a channel's bind page and
 * the identity checks.
 */
public interface VerifyApi {

    void queryDefaultChannels(RpcService.RpcCallback<VerifyBean> callback);

    void queryChannels(String appSource, int productId, boolean isAll, int price,
                       RpcService.RpcCallback<VerifyBean> callback);

    void bindChannel(int channel, RpcService.RpcCallback<BindUrlBean> callback);

    void verifyIdentity(int channel, int uniId, int opType, String authCode,
                        RpcService.RpcCallback<IdentityBean> callback);

    void verifyChannelIdentity(int channel, int uniId, RpcService.RpcCallback<IdentityBean> callback);
}
