package com.weltetor.nova.pospay.net;

import java.util.HashMap;
import java.util.Map;

import common.foundation.base.net.HttpClient;

/**
 * The POS cashier's pay status query. Made by ServiceLocator with its no-argument constructor.
 */
public class PayService {
    public static final String QUERY_PAY_RESULT = "/cashier/pos/queryPayResult";

    public void queryPayResult(String outTradeId, HttpClient.HttpCallback<PayResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_id", outTradeId);
        HttpClient.getInstance().get(QUERY_PAY_RESULT, params, PayResult.class, callback);
    }
}
