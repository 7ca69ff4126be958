/*
 * Adds gateway headers to outgoing HTTP RPC requests whose host is not in AllowedHosts; requests
 * to allowed hosts go on unchanged. Request headers named with the header_switch_ prefix become a
 * SwitchMap, which gates the device id header and feeds AmHeaders for extra headers. Token and app
 * version lookups that throw fall back to an empty ticket and "x.x.x".
 */
package com.garmetro.garvilix.global.net;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.router.spi.AppStateDelegate;
import app.global.AppConstants;
import app.global.UserSessionUtil;
import app.gateway.params.AllowedHosts;
import app.gateway.params.AmHeaders;
import app.sdk.base.intercept.RpcInterceptor;
import net.jalvovia.body.Header;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.device.DeviceInfo;

import app.factories.annotation.AutoRegister;

import java.io.IOException;
import java.util.List;
import java.util.Map;

@AutoRegister(value = RpcInterceptor.class)
public class CfRpcInterceptor implements HttpRpcInterceptor {

  private SwitchMap buildSwitchMap(HttpRequest request) {
    List<Header> headers = request.getHeaders();
    SwitchMap switchMap = new SwitchMap();

    for (Header header : headers) {
      String name = header.getName();
      if (!TextUtils.isEmpty(name) && name.startsWith("header_switch_")) {
        // Boolean.valueOf yields true only for "true" in any case, so any other value or a missing
        // value counts as off; a repeated name keeps its last value.
        switchMap.put(name, Boolean.valueOf(header.getValue()));
      }
    }
    return switchMap;
  }

  @Override
  public HttpResponse intercept(RpcInterceptor.Chain<HttpRequest, HttpResponse> chain) throws IOException {
    HttpRequest request = chain.getRequest();
    String hostInUrl = Uri.parse(request.getUrl()).getHost();

    if (!AllowedHosts.isAllowedHost(hostInUrl)) {
      SwitchMap switchMap = buildSwitchMap(request);

      String token="";
      try {
        token= UserSessionUtil.getToken();
      } catch (Exception ex) {
      }
      HttpRequest.RequestBuilder builder = request.newBuilder()
              .addHeader("ticket", token);

      if (switchMap.isEnabled("header_switch_deviceId")) {
        builder.addHeader("did", AppConstants.deviceId);
      }
      String version = "x.x.x";
      try {
        version = AppStateDelegate.getInstance().getAppVersion();
      } catch (Exception e) {
      }

      builder.addHeader("ttid", AppConstants.getChannel(CFGlobalApplicationInitDelegate.getAppContext()) + "@xjcf_android_" + version);
      builder.addHeader("dinfo", Build.DEVICE + "@android@" + AppConstants.screenSize);
      String netType = DeviceInfo.getNetworkType();
      // The same network type string goes into both net and nq.
      builder.addHeader("net", netType);
      builder.addHeader("nq", netType);
      builder.addHeader("lang", "zh-CN");
      builder.addHeader("t", DeviceInfo.getTimestamp());
      builder.addHeader("fs", AppConstants.getChannel(CFGlobalApplicationInitDelegate.getAppContext()));

      // 根据开关生成的附加header
      Map<String, String> amHeaders = AmHeaders.buildHeaders(switchMap);

      for (Map.Entry<String, String> entry : amHeaders.entrySet()) {
        // Entries with an empty key or value are skipped rather than sent as blank headers.
        if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
          builder.addHeader(entry.getKey(), entry.getValue());
        }
      }

      request = builder.build();
    }

    return chain.proceed(request);
  }
}
