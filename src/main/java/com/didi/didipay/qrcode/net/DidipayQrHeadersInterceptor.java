/*
 * Interceptor that adds headers to each outgoing request before passing it down the chain. It
 * first adds an Authorization header from the token in the QR SDK's current parameters, then one
 * header per entry of the risk parameter map. A rebuilt copy of the request is sent through
 * chain.proceed, and its response is returned unchanged.
 */
package com.didi.didipay.qrcode.net;

import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didi.didipay.qrcode.DidipayQrSDK;

import shared.foundation.rpc.http.model.message.Request;
import shared.foundation.rpc.http.model.message.Response;
import app.rpc.Interceptor;

import java.io.IOException;
import java.util.Map;

public class DidipayQrHeadersInterceptor implements Interceptor<Request, Response> {

    @Override
    public Response intercept(Chain<Request, Response> chain) throws IOException {
        Request request = chain.getRequest();
        Request.Builder builder = request.newBuilder();

        // header for token
        builder.addHeader("Authorization", DidipayQrSDK.getQrCodeParam().token);

        // header for risk
        Map<String, String> riskParams = DidipayRiskUtil.getRiskParams();
        for (Map.Entry<String, String> entry : riskParams.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        Response response = chain.proceed(builder.build());
        return response;
    }
}
