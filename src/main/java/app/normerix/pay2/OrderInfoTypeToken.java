/*
 * Gson type token for a unified response wrapping pre-order info; the subclass keeps the nested
 * generic type, which erasure would otherwise lose.
 */
package app.normerix.pay2;

import com.google.gson.reflect.TypeToken;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;

/**
 * 获取预支付信息响应的类型
 */
public class OrderInfoTypeToken extends TypeToken<HebeUnifyResponse<HebeOrderInfo>> {
    public final PreOrderInfoCallback owner;

    public OrderInfoTypeToken(PreOrderInfoCallback owner) {
        this.owner = owner;
    }
}
