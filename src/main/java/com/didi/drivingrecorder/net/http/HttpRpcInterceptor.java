/*
 * Default HTTP signing interceptor with two paths, chosen by SignParams.isSensitiveSign, and both
 * start by adding common parameters to the builder. The sensitive path strips the sign segment and
 * adds a timestamp. It then signs the timestamp, sign parameter and body, swaps the sign parameter
 * and copies common parameters into the URL. Unlike the enforcing interceptor, it sets no
 * signVersion or src. The other path computes no sign: it still strips the sign segment, removes
 * any existing sign parameter and appends common parameters.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import app.upgrade.util.Logger;
import app.base.network.sign.params.SignParams;
import app.base.network.sign.params.SignUtils;
import app.rpc.Interceptor;
import app.foundation.net.rpc.http.model.HttpRequest;
import app.foundation.net.rpc.http.model.HttpResponse;

import java.io.IOException;
import java.net.URLDecoder;

/**
 * 签名Http请求拦截器
 */
public class HttpRpcInterceptor implements Interceptor<HttpRequest, HttpResponse> {
    public final String signName = "sign";
    public final String timestampPrefix = "ts=";

    @Override
    public HttpResponse intercept(Interceptor.Chain<HttpRequest, HttpResponse> chain) throws IOException {
        HttpRequest.Builder requestBuilder = chain.getRequest().newBuilder();
        //获取并设置公共参数
        SignParams.addCommonParams(requestBuilder);

        String url = chain.getRequest().getUrl();

        if (SignParams.isSensitiveSign) {//加敏
            //获取待签名的参数
            String signParam = SignUtils.getSignParam(url);
            if (!TextUtils.isEmpty(signParam)) {
                String uSignParam = "/" + signParam;
                url = url.replace(uSignParam, "");
            }

            //将前缀“SignParam=”去除，然后进行解码
            signParam = URLDecoder.decode(signParam.replace("SignParam=", ""));

            //将当前系统时间作为时间戳
            String timestamp = timestampPrefix + System.currentTimeMillis();
            // A URL that already contains "ts=" skips signing, and the builder keeps its original
            // URL.
            if (!url.contains(timestampPrefix)) {
                if (url.contains("?")) {
                    url = url + "&" + timestamp;
                } else {
                    url = url + "?" + timestamp;
                }

                //获取签名
                String sign = SignUtils
                        .getSignWithBody(timestamp, signParam, chain.getRequest().getBody(), SignParams.signFlag, SignParams.src);
                Logger.log("net", "HttpRpcInterceptor getSign =" + sign);

                //先移除旧的签名
                requestBuilder.removeParam(signName);
                //添加新的签名
                SignParams.putParam(requestBuilder, signName, sign);

                //公共参数拷到url中
                url = SignParams.appendCommonParams(url);
                requestBuilder.setUrl(url);
            }
        } else {
            //获取url
            String urlTmp = url;
            String signParam = SignUtils.getSignParam(urlTmp);
            if (!TextUtils.isEmpty(signParam)) {
                String uSignParam = "/" + signParam;
                urlTmp = urlTmp.replace(uSignParam, "");
            }

            //先移除旧的签名
            requestBuilder.removeParam(signName);

            //公共参数拷到url中
            urlTmp = SignParams.appendCommonParams(urlTmp);
            url = urlTmp;
            requestBuilder.setUrl(url);
        }

        Logger.log("net", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(requestBuilder.build());
    }
}
