/*
 * Carries Weex network requests over an HTTP RPC client and also downloads files. The base client
 * is obtained once from ServiceFactory with the ThanosManager context, and each call derives a
 * fresh client from it through newBuilder. sendRequest copies the request's parameter map into
 * headers, picks the method and body, and enqueues the call. It turns the asynchronous result into
 * a WXResponse for the listener and notifies the Weex instance's APM monitor before and after.
 * download instead runs the call with execute and streams the body into a file.
 */
package com.didi.thanos.weex.extend.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.thanos.weex.manager.ThanosManager;
import com.didi.thanos.weex.util.LogUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import net.jalvovia.body.AbstractBody;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.okhttp.HttpRpc;
import app.net.rpc.okhttp.HttpRpcClient;
import app.rpc.core.ServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * 基于 Http 实现的 ThanosHttpAdapter
 *
 * 需要自定义的 HttpAdapter 可以继承该类
 */
public class ThanosHttpAdapter implements IThanosHttpAdapter {
    public final HttpRpcClient mClient;

    public ThanosHttpAdapter() {
        Context ctx = ThanosManager.getInstance().getContext();
        mClient = new ServiceFactory(ctx).getClient("http");
    }

    @Override
    public void download(String url, File destFile) throws Exception {
        HttpRpcClient.Builder builder = mClient.newBuilder();
        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
        requestBuilder.getAt(url);
        HttpRequest request = requestBuilder.build();

        HttpResponse response = (HttpResponse) builder.build().newCall(request).execute();
        if (response.isSuccessful()) {
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                is = response.getEntity().getContent();
                // The body is copied in 4 KB chunks; both streams are closed in finally even when
                // a read or write throws, and the exception then reaches the caller.
                byte[] data = new byte[4096];
                int len;
                fos = new FileOutputStream(destFile);
                while ((len = is.read(data)) != -1) {
                    fos.write(data, 0, len);
                }
                fos.flush();

            } finally {
                if (is != null) {
                    is.close();
                }

                if (fos != null) {
                    fos.close();
                }
            }
        } else {
            // For a non-successful status, nothing is written to destFile and no exception is
            // raised; only the body stream is closed.
            InputStream body = response.getEntity() != null ? response.getEntity().getContent() : null;
            if (body != null) {
                body.close();
            }
        }
    }

    @Override
    public void sendRequest(WXRequest wxRequest, final IWXHttpAdapter.OnHttpListener listener) {
        // The instance is looked up by the request's instanceId; when it is missing or destroyed,
        // the APM calls here and in both callbacks are skipped, but the request still runs.
        final WXSDKInstance instance = (WXSDKInstance) WXSDKManager.getInstance()
                .getAllInstanceMap().get(wxRequest.instanceId);
        if (instance != null && !instance.isDestroy()) {
            instance.getApmForInstance().actionNetRequest();
        }


        HttpRpcClient.Builder builder = mClient.newBuilder();

        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder();
        addHeaders(wxRequest, requestBuilder);
        addHttpBody(wxRequest, requestBuilder);
        HttpRequest request = requestBuilder.build();

        builder.build().newCall(request).enqueue(new HttpRpc.HttpResponseCallback() {
            @Override
            public void onFailure(HttpRequest HttpRequest, IOException ioe) {
                WXResponse response = new WXResponse();
                // A transport failure has no HTTP status, so status and error code are both "-1";
                // errorMsg stays unset when ioe is null.
                response.statusCode = "-1";
                response.errorCode = "-1";

                if (ioe != null) {
                    response.errorMsg = ioe.getMessage();
                }

                if (listener != null) {
                    listener.onHttpFinish(response);
                }

                if (instance != null && !instance.isDestroy()) {
                    instance.getApmForInstance().actionNetResult(false, null);
                }

                LogUtil.log("request failed", ioe);
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                WXResponse response = new WXResponse();
                response.statusCode = String.valueOf(httpResponse.getStatus());

                // For a response that is not successful, the body is not read but closed.
                // statusCode keeps the real HTTP status.
                if (!httpResponse.isSuccessful()) {
                    response.errorMsg = httpResponse.getReason();
                    try {
                        httpResponse.close();
                    } catch (IOException e) {
                        LogUtil.log("http close error", e);
                    }
                } else {
                    try {
                        InputStream content = httpResponse.getEntity().getContent();
                        try {
                            byte[] bytes = readInputStreamAsBytes(content, listener);
                            // originalData is null when the entity yields no stream, because
                            // readInputStreamAsBytes returns null for a null stream.
                            response.originalData = bytes;
                        } finally {
                            if (content != null) {
                                content.close();
                            }
                        }
                    } catch (IOException e) {
                        LogUtil.log("http parse data error", e);
                        // A read error after a successful status replaces the real status with
                        // "-1", so the listener sees it the same way as a transport failure.
                        response.statusCode = "-1";
                        response.errorCode = "-1";
                        response.errorMsg = e.getMessage();
                    }
                }

                if (listener != null) {
                    listener.onHttpFinish(response);
                }

                // This callback passes true whatever the status or read outcome; only onFailure
                // passes false.
                if (instance != null && !instance.isDestroy()) {
                    instance.getApmForInstance().actionNetResult(true, null);
                }
            }

        });
    }

    /**
     * Every entry of paramMap becomes a header, Content-Type included; a null map adds none.
     */
    private void addHeaders(WXRequest wxRequest, HttpRequest.RequestBuilder builder) {
        if (wxRequest.paramMap != null) {
            Iterator iterator = wxRequest.paramMap.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = wxRequest.paramMap.get(key);
                builder.addHeader(key, value);
            }
        }
    }

    private void addHttpBody(WXRequest wxRequest, HttpRequest.RequestBuilder builder) {
        // Matching is exact and case-sensitive: only "POST", "PUT" and "PATCH" carry a body, and
        // anything else, e.g. "DELETE", "post" or a null method, is sent as a GET with no body.
        if ("POST".equals(wxRequest.method)) {
            builder.postAt(wxRequest.url, parsePostRequestParams(wxRequest));
        } else if ("PUT".equals(wxRequest.method)) {
            builder.putAt(wxRequest.url, parsePostRequestParams(wxRequest));
        } else if ("PATCH".equals(wxRequest.method)) {
            builder.patchAt(wxRequest.url, parsePostRequestParams(wxRequest));
        } else {
            builder.getAt(wxRequest.url);
        }
    }

    private AbstractBody parsePostRequestParams(WXRequest wxRequest) {
        if (null == wxRequest.body) {
            // A missing body is replaced by an empty string on the request object itself, so the
            // body factory always receives a non-null string.
            wxRequest.body = "";
        }

        String contentType = null;
        if (wxRequest.paramMap != null) {
            // Only the spellings "Content-Type" and then "content-type" are tried; a key such as
            // "CONTENT-TYPE" is not found, and the form-urlencoded default below applies.
            contentType = wxRequest.paramMap.get("Content-Type");
            if (TextUtils.isEmpty(contentType)) {
                contentType = wxRequest.paramMap.get("content-type");
            }
        }

        if (TextUtils.isEmpty(contentType)) {
            return AbstractBody.createTypedFromString("application/x-www-form-urlencoded", wxRequest.body);
        }

        return AbstractBody.createTypedFromString(contentType, wxRequest.body);
    }

    /**
     * Progress values are cumulative byte counts: for a 5000-byte body whose reads each fill the
     * 2048-byte buffer, the listener sees 2048, 4096 and then 5000.
     */
    private byte[] readInputStreamAsBytes(InputStream inputStream, IWXHttpAdapter.OnHttpListener listener) throws IOException {
        if (inputStream == null) {
            return null;
        } else {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int count = 0;
            int len = 0;

            while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outStream.write(buffer, 0, count);
                len += count;
                if (listener != null) {
                    listener.onHttpResponseProgress(len);
                }
            }

            outStream.flush();
            return outStream.toByteArray();
        }
    }


}
