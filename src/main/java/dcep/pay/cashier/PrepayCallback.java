/*
 * Handles the prepay reply: it parses the JSON into DcepUnifyResponse<DcepPrepayResponse> and
 * notifies the listener by errorCode. 0 means onResponseSuccess and anything else means
 * onResponseFailure, while transport errors and null bodies go to onError. Each case is then
 * tracked as fin_pay_dcep_prePay_result with the raw reply or the error message.
 */
package dcep.pay.cashier;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

import dcep.support.DcepLogger;

import app.net.rpc.RpcService;

import java.io.IOException;

import org.json.JSONObject;

public class PrepayCallback implements RpcService.Callback<JSONObject> {
    public final PayResultListener listener;
    public final DcepPayClient client;

    public PrepayCallback(DcepPayClient client, PayResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (json == null) {
            // A null body becomes an IOException routed through onFailure, so no parsing is
            // attempted.
            onFailure(new IOException(client.getOrderNo() + " -- prepay\u63a5\u53e3\u8fd4\u56de\u5f02\u5e38, value\u4e3a\u7a7a"));
            return;
        }
        TypeToken<DcepUnifyResponse<DcepPrepayResponse>> typeToken = new PrepayTypeToken(this);
        DcepUnifyResponse<DcepPrepayResponse> dcepUnifyResponse = DcepPayClient.getGson(client).fromJson(json.toString(),
                typeToken.getType());
        // The listener runs before the result report.
        notifyResult(dcepUnifyResponse);
        client.reportEvent(false, client.getChannelId(), "fin_pay_dcep_prePay_result", client.getOrderNo(),
                DcepPayClient.getGson(client).toJson(json));
    }

    @Override
    public void onFailure(IOException e) {
        DcepLogger.logFormatted("prepay %s", e.toString());
        listener.onError(e == null ? "" : e.getMessage());
        client.reportEvent(false, client.getChannelId(), "fin_pay_dcep_prePay_result", client.getOrderNo(),
                e != null ? e.getMessage() : "");
    }

    private void notifyResult(DcepUnifyResponse<DcepPrepayResponse> data) {
        // Success requires errorCode exactly 0.
        if (data.errorCode == 0) {
            listener.onResponseSuccess(data);
        } else {
            listener.onResponseFailure(data);
        }
    }
}
