/*
 * Parses the getPayInfo reply into a DcepUnifyResponse<DcepOrderInfo> and dispatches it. errorCode
 * 0 reaches onResponseSuccess, other codes reach onResponseFailure, and network failures or a null
 * body reach onError. Every outcome is reported as fin_pay_dcep_getPayInfo_result.
 */
package dcep.pay.cashier;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.support.DcepLogger;

import app.net.rpc.RpcService;

import java.io.IOException;

import org.json.JSONObject;

public class PayInfoCallback implements RpcService.Callback<JSONObject> {
    public final PayResultListener listener;
    public final DcepPayClient client;

    public PayInfoCallback(DcepPayClient client, PayResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // A null body is redirected into onFailure, so the listener gets onError and the result
        // event still fires.
        if (json == null) {
            onFailure(new IOException(client.getOrderNo() + " -- getPayInfo\u63a5\u53e3\u8fd4\u56de\u5f02\u5e38, value\u4e3a\u7a7a"));
            return;
        }
        // The subclass keeps the full generic type at runtime, so Gson builds DcepOrderInfo
        // objects instead of plain maps.
        TypeToken<DcepUnifyResponse<DcepOrderInfo>> typeToken = new PayInfoTypeToken(this);
        DcepUnifyResponse<DcepOrderInfo> data = DcepPayClient.getGson(client).fromJson(json.toString(), typeToken.getType());
        notifyResult(data);
        client.reportEvent(false, client.getChannelId(), "fin_pay_dcep_getPayInfo_result", client.getOrderNo(),
                DcepPayClient.getGson(client).toJson(json));
    }

    @Override
    public void onFailure(IOException e) {
        DcepLogger.logFormatted("getPayInfo %s", e.toString());
        // When e is null, the listener receives an empty message.
        listener.onError(e == null ? "" : e.getMessage());
        client.reportEvent(false, client.getChannelId(), "fin_pay_dcep_getPayInfo_result", client.getOrderNo(),
                e != null ? e.getMessage() : "");
    }

    private void notifyResult(DcepUnifyResponse<DcepOrderInfo> data) {
        if (data.errorCode == 0) {
            listener.onResponseSuccess(data);
        } else {
            listener.onResponseFailure(data);
        }
    }
}
