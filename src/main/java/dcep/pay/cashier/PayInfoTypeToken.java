/*
 * Captures DcepUnifyResponse<DcepOrderInfo> as a concrete TypeToken subclass that PayInfoCallback
 * passes to Gson. The callback field is only stored.
 */
package dcep.pay.cashier;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

/**
 * getPayInfo 响应的类型
 */
public class PayInfoTypeToken extends TypeToken<DcepUnifyResponse<DcepOrderInfo>> {
    public final PayInfoCallback callback;

    public PayInfoTypeToken(PayInfoCallback callback){
        this.callback = callback;
    }

}
