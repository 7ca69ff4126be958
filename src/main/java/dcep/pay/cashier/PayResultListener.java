/*
 * Receives one request's outcome: a parsed reply with errorCode 0, a parsed reply with another
 * code, or an error message.
 */
package dcep.pay.cashier;

import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;

public interface PayResultListener<T> {

    void onResponseSuccess(DcepUnifyResponse<T> data);

    void onResponseFailure(DcepUnifyResponse<T> data);

    void onError(String msg);
}
