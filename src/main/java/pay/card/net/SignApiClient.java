/*
 * Builds the parameter map for each sign endpoint and sends it through a SignApi proxy bound to
 * one base address and one channel ID. Every call starts from the app's common parameters with the
 * location keys removed, then adds channel_id and the fields that endpoint needs. Results arrive
 * only through the callbacks passed in.
 */
package pay.card.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.china.model.bean.MpgsSessionResp;
import com.didi.payment.creditcard.china.model.bean.PollResult;
import com.didi.payment.creditcard.china.model.bean.PublicKeyInfo;
import com.didi.payment.creditcard.china.model.bean.SignConfig;
import com.didi.payment.paymethod.server.bean.SignResult;

import base.util.CommonParamsUtil;
import pay.card.config.CardConfig;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class SignApiClient {

    public SignApi api;
    public Context context;
    public int channelId;

    public SignApiClient(Context context) {
        // Defaults to the CardConfig base address and to channel 150.
        this(context, CardConfig.getBaseUrl(context), 150);
    }

    public SignApiClient(Context context, String baseUrl, int channelId) {
        this.context = context;
        // The proxy is created once here, so the base address stays fixed for the life of this
        // client.
        this.api = new ServiceFactory(context).create(SignApi.class, baseUrl);
        this.channelId = channelId;
    }

    /**
     * Each request gets a fresh common-params map, with lat, lng, city_id and suuid removed.
     */
    private HashMap<String, Object> createParams() {
        HashMap<String, Object> params = CommonParamsUtil.getCommonParams(context);
        CardConfig.removeLocationParams(params);
        return params;
    }

    public void fetchPublicKey(RpcService.RpcCallback<PublicKeyInfo> callback) {
        HashMap<String, Object> params = createParams();

        // Unlike the other calls, the channel ID here is wrapped in a JSON string under the param
        // key, e.g. {"channel_id":150} for the default channel.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CardConfig.KEY_CHANNEL_ID, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put(CardConfig.KEY_PARAM, jsonObject.toString());
        api.fetchPublicKey(params, callback);
    }

    public void fetchSignConfig(RpcService.RpcCallback<SignConfig> callback) {
        HashMap<String, Object> params = createParams();
        params.put(CardConfig.KEY_CHANNEL_ID, channelId);
        // fcityid is read from the trip_city_id common parameter.
        params.put(CardConfig.KEY_FCITY_ID, CommonParamsUtil.getParam(context, "trip_city_id"));
        api.fetchSignConfig(params, callback);
    }

    public void pollSignResult(int pollingTimes, RpcService.RpcCallback<PollResult> callback) {
        // Polls without a session, so no session_id is sent.
        pollSignResultInSession(null, pollingTimes, callback);
    }

    public void pollSignResultInSession(String sessionId, int pollingTimes, RpcService.RpcCallback<PollResult> callback) {
        HashMap<String, Object> params = createParams();
        params.put(CardConfig.KEY_CHANNEL_ID, channelId);
        if (!TextUtils.isEmpty(sessionId)) {
            params.put(CardConfig.KEY_SESSION_ID, sessionId);
        }
        // The count is sent as a string, e.g. 3 becomes "3".
        params.put(CardConfig.KEY_POLLING_TIMES, String.valueOf(pollingTimes));
        api.pollSignResult(params, callback);
    }

    public void withholdSign(int bindType, String cardInfo, String riskInfo, String encryptKey, String sessionId, int cardOrg,
                             int cardType,
                             RpcService.RpcCallback<SignResult> callback) {
        HashMap<String, Object> params = createParams();
        params.put(CardConfig.KEY_CHANNEL_ID, channelId);
        // bind_type is sent as a string, while card_org and card_type below are stored as
        // integers.
        params.put(CardConfig.KEY_BIND_TYPE, String.valueOf(bindType));
        params.put(CardConfig.KEY_RISK_INFO, riskInfo);
        params.put(CardConfig.KEY_ENCRYPT_KEY, encryptKey);
        params.put(CardConfig.KEY_FCITY_ID, CommonParamsUtil.getParam(context, "trip_city_id"));
        // Card info and session ID are added only when non-empty; riskInfo and encryptKey are put
        // even when null or empty.
        if (!TextUtils.isEmpty(cardInfo)) {
            params.put(CardConfig.KEY_BANKCARD_INFO, cardInfo);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            params.put(CardConfig.KEY_SESSION_ID, sessionId);
        }

        // Values of zero or below are omitted, e.g. cardOrg 0 sends no card_org.
        if (cardOrg > 0) {
            params.put(CardConfig.KEY_CARD_ORG, cardOrg);
        }
        if (cardType > 0) {
            params.put(CardConfig.KEY_CARD_TYPE, cardType);
        }

        // Restores the location keys that createParams stripped.
        params.put(CardConfig.KEY_LAT, CommonParamsUtil.getParam(context, CardConfig.KEY_LAT));
        params.put(CardConfig.KEY_LNG, CommonParamsUtil.getParam(context, CardConfig.KEY_LNG));
        params.put(CardConfig.KEY_SUUID, CommonParamsUtil.getParam(context, CardConfig.KEY_SUUID));

        api.withholdSign(params, callback);
    }

    public void fetchMpgsSession(RpcService.RpcCallback<MpgsSessionResp> callback) {
        HashMap<String, Object> params = createParams();
        params.put(CardConfig.KEY_CHANNEL_ID, channelId);
        api.fetchMpgsSession(params, callback);
    }
}
