/* Part of the stand-in global payment API (outside code): the sign requests the pay method pages send. */
package common.core.payment.paymethod.net.api;

import com.didi.payment.paymethod.server.global.response.SignCancelResp;
import com.didi.payment.paymethod.server.global.response.SignPollingQueryResp;

import app.net.rpc.RpcService;
import common.core.payment.paymethod.net.api.request.SignCancelRequest;
import common.core.payment.paymethod.net.api.request.SignPollingRequest;

public interface PayRequestSender {
    void cancelSign(SignCancelRequest request, RpcService.Callback<SignCancelResp> callback);

    void queryPollingStatus(SignPollingRequest request, RpcService.Callback<SignPollingQueryResp> callback);
}
