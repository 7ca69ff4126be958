/*
 * Captures the same DcepUnifyResponse<DcepPayResponse> type as PayTypeToken, but as its own class
 * used by QueryPayStatusCallback; the callback field is only stored.
 */
package dcep.pay.cashier;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

/**
 * 查询支付状态
 */
public class QueryPayStatusTypeToken extends TypeToken<DcepUnifyResponse<DcepPayResponse>> {
    public final QueryPayStatusCallback callback;

    public QueryPayStatusTypeToken(QueryPayStatusCallback callback){
        this.callback = callback;
    }

}
