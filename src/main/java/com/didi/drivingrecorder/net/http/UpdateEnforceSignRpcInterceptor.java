/*
 * Always signs update requests, whatever SignParams.isSensitiveSign says. It adds common
 * parameters, strips the sign segment, appends a timestamp, signs the timestamp, sign parameter
 * and body, and replaces sign and src. Unlike the other interceptors, src is not SignParams.src:
 * it is "2" when SignParams.signFlag is set and "101" otherwise. Common parameters are also not
 * copied into the URL, so the URL gains only the timestamp.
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
 * 强制签名更新请求拦截器
 */
public class UpdateEnforceSignRpcInterceptor implements Interceptor<HttpRequest, HttpResponse> {
    public final String signName = "sign";
    public final String timestampPrefix = "ts=";

    @Override
    public HttpResponse intercept(Interceptor.Chain<HttpRequest, HttpResponse> chain) throws IOException {
        HttpRequest.Builder requestBuilder = chain.getRequest().newBuilder();
        //获取并设置公共参数
        SignParams.addCommonParams(requestBuilder);

        String url = chain.getRequest().getUrl();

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
        // This step is skipped entirely when the URL already has "ts=", which leaves the original
        // URL and sign in place.
        if (!url.contains(timestampPrefix)) {
            if (url.contains("?")) {
                url = url + "&" + timestamp;
            } else {
                url = url + "?" + timestamp;
            }

            //获取签名
            String sign = SignUtils
                    .getSignWithBody(timestamp, signParam, chain.getRequest().getBody(), SignParams.signFlag, SignParams.signFlag ? "2" : "101");
            Logger.log("net", "HttpRpcInterceptor getSign =" + sign);

            //先移除旧的签名
            requestBuilder.removeParam(signName);
            //添加新的签名
            SignParams.putParam(requestBuilder, signName, sign);

            //sign的版本
            if (!SignParams.isSensitiveSign) {
                SignParams.putParam(requestBuilder, "signVersion", "2.0");
            }
            //sign的来源src
            String src = SignParams.signFlag ? "2" : "101";
            requestBuilder.removeParam("src");
            requestBuilder.addParam("src", src);

            // There is no appendCommonParams call here, so the URL carries only the stripped path
            // plus the timestamp.
            requestBuilder.setUrl(url);
        }

        Logger.log("net", "HttpRpcInterceptor end url=" + url);
        return chain.proceed(requestBuilder.build());
    }
}
