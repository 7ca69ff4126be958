/*
 * Adds the two digital-envelope headers to each outgoing request while DidiPayApolloUtil reports
 * the SM API toggle on, and otherwise sends a rebuilt but unchanged copy down the chain.
 * DidipaySMInterception keys its encryption off the algorithm header value set here.
 */
package com.didi.didipay.pay.net;

import com.didi.didipay.pay.constant.DidipaySMConstants;
import com.didi.didipay.pay.util.DidiPayApolloUtil;

import sdk.foundation.net.http.client.model.Request;
import sdk.foundation.net.http.client.model.Response;
import app.rpc.Interceptor;

import java.io.IOException;

/**
 * 国密请求头拦截器
 *
 */
public class DidipaySMHeadersInterception implements Interceptor<Request, Response> {

    @Override
    public Response intercept(Interceptor.Chain<Request, Response> chain) throws IOException {
        Request.Builder builder = chain.getRequest().newBuilder();
        if (DidiPayApolloUtil.isSMApiToggleOn()) { // 国密接口添加数字信封头部
            builder.addHeader("x-digital-envelope-algorithm", "GM_L3_DATA_STANDARD");
            builder.addHeader("x-callee-encrypt-sn", DidipaySMConstants.SN);
        }
        return chain.proceed(builder.build());
    }

}
