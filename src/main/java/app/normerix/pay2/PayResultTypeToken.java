/*
 * Gson type token for a unified response wrapping the pay result; subclassing captures the generic
 * argument so Gson builds the nested data.
 */
package app.normerix.pay2;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * 查询支付结果响应的类型
 */
public class PayResultTypeToken extends TypeToken<HebeUnifyResponse<HebePayResult>> {
    public final PayResultCallback owner;

    public PayResultTypeToken(PayResultCallback owner) {
        this.owner = owner;
    }
}
