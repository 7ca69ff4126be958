/*
 * Captures DcepUnifyResponse<DcepPrepayResponse> so PrepayCallback can parse the prepay reply with
 * Gson; the callback reference is only kept.
 */
package dcep.pay.cashier;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

/**
 * 预支付
 */
public class PrepayTypeToken extends TypeToken<DcepUnifyResponse<DcepPrepayResponse>> {
    public final PrepayCallback callback;

    public PrepayTypeToken(PrepayCallback callback){
        this.callback = callback;
    }

}
