/*
 * Captures DcepUnifyResponse<DcepPayResponse> for PayCallback's Gson parsing; the callback field
 * is only stored.
 */
package dcep.pay.cashier;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

/**
 * 支付
 */
public class PayTypeToken extends TypeToken<DcepUnifyResponse<DcepPayResponse>> {
    public final PayCallback callback;

    public PayTypeToken(PayCallback callback){
        this.callback = callback;
    }

}
