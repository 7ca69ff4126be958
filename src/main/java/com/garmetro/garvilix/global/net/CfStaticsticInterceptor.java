/*
 * Lets each response through unchanged after reading a copy of its buffered body, reached by
 * reflection on the content stream's enclosing source.
 */
package com.garmetro.garvilix.global.net;

import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;

import app.sdk.base.intercept.RpcInterceptor;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import okio.Buffer;
import okio.BufferedSource;

public class CfStaticsticInterceptor implements HttpRpcInterceptor {

  @Override
  public HttpResponse intercept(final RpcInterceptor.Chain<HttpRequest, HttpResponse> chain) throws IOException {
    HttpResponse response = chain.proceed(chain.getRequest());
    try {
      // 通过反射取得响应流背后的BufferedSource，读取其缓冲区的副本，不消耗原始流
      InputStream is = response.getEntity().getContent();
      Field fSource = is.getClass().getDeclaredField("this$0");
      fSource.setAccessible(true);

      BufferedSource bufferedSource = (BufferedSource) fSource.get(is);
      // Buffers the entire body in memory first, so the clone holds all of it. Any failure, such
      // as a stream class without a this$0 field, is only printed and the response is still
      // returned.
      bufferedSource.request(Long.MAX_VALUE);
      Buffer copy = bufferedSource.buffer().clone();
      copy.readUtf8();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }
}
