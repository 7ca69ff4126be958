/*
 * Implements SignService by forwarding each of its four calls to a SignApiClient created in the
 * constructor, so callers depend on the service interface rather than on the HTTP client. The
 * constructors chain down to the one that takes a context, a base address and a channel ID. The
 * shorter constructors default to the CardConfig address and to channel 150.
 */
package pay.card.impl;

import android.content.Context;

import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.paymethod.server.bean.SignResult;

import pay.card.config.CardConfig;
import pay.card.net.SignApiClient;
import creditcard.sign.SignService;
import app.net.rpc.RpcService;

public class SignCardFacade implements SignService {

    public SignApiClient client;

    public SignCardFacade(Context context) {
        this(context, CardConfig.getBaseUrl(context));
    }

    public SignCardFacade(Context context, String baseUrl) {
        this(context, baseUrl, 150);
    }

    public SignCardFacade(Context context, String baseUrl, int channelId) {
        client = new SignApiClient(context, baseUrl, channelId);
    }

    @Override
    public void getPublicKey(RpcService.RpcCallback<PublicKeyInfo> callback) {
        client.fetchPublicKey(callback);
    }

    @Override
    public void getSignConfig(RpcService.RpcCallback<SignConfig> callback) {
        client.fetchSignConfig(callback);
    }

    @Override
    public void sign(int type, String cardInfo, String riskInfo, String encryptKey, int cardOrg, int cardType, RpcService.RpcCallback<SignResult> callback) {
        // The session ID is passed as an empty string, so withholdSign leaves session_id out of
        // the request.
        client.withholdSign(type, cardInfo, riskInfo, encryptKey, "", cardOrg, cardType, callback);
    }

    @Override
    public void pollSignResult(int pollingTimes, RpcService.RpcCallback<PollResult> callback) {
        client.pollSignResult(pollingTimes, callback);
    }
}
