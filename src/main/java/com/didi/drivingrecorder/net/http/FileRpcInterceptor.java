/*
 * Signs outgoing file requests inside the RPC interceptor chain. Each call copies the request into
 * a builder and adds common parameters. Only when SignParams.isSensitiveSign is set does it strip
 * the sign segment from the URL, append a millisecond timestamp and sign the timestamp with the
 * decoded sign parameter, without the body. It then replaces the sign parameter and copies common
 * parameters into the URL. Otherwise the request proceeds with only the common parameters added.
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
 * 文件请求签名拦截器
 */
public class FileRpcInterceptor implements Interceptor<HttpRequest, HttpResponse> {
    /**
     * The key is removed and then re-added, so the signed request carries a single sign value.
     */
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
            // If the URL already holds "ts=", the whole signing step is skipped and the builder
            // keeps the original URL and any existing sign.
            if (!url.contains(timestampPrefix)) {
                if (url.contains("?")) {
                    url = url + "&" + timestamp;
                } else {
                    url = url + "?" + timestamp;
                }

                //获取签名
                String sign = SignUtils
                        .getSign(timestamp, signParam, SignParams.signFlag, SignParams.src);
                Logger.log("net", "FileRpcInterceptor getSign =" + sign);

                //先移除旧的签名
                requestBuilder.removeParam(signName);
                //添加新的签名
                SignParams.putParam(requestBuilder, signName, sign);

                //公共参数拷到url中
                url = SignParams.appendCommonParams(url);

                requestBuilder.setUrl(url);
            }
        }

        Logger.log("net", "FileRpcInterceptor end url=" + url);
        return chain.proceed(requestBuilder.build());
    }
}
