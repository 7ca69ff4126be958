/*
 * Turns a raw HTTP response into a typed result for a PayServiceCallback. A 200 body is read as
 * text and parsed into BaseResponse. On errno 0 its data is parsed into responseType, and the
 * optional interceptor sees that result before the callback does. Each failure path (non-200
 * status, non-zero errno, null parsed data, any exception while handling, or a transport
 * IOException) ends in callback.onFail with an Error. When callback is null, the outcome is only
 * logged.
 */
package app.pay.http;

import com.didi.pay.util.log.DidipayLogUtil;
import com.didi.universal.pay.sdk.R;
import com.didi.universal.pay.sdk.method.internal.PayServiceCallback;
import com.didi.universal.pay.sdk.net.model.BaseResponse;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import app.net.rpc.io.StreamReader;
import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import com.foundation.net.rpc.http.impl.HttpRpc;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;

/**
 * payHttp response回调
 * 网络回调，负责json解析并回调真实的接口回调
 */
public class PayHttpResponseCallback implements HttpRpc.HttpResponseCallback {

    public final PayHttpService owner;
    public final String api;
    public final PayServiceCallback callback;
    public final Class responseType;
    public final IUniversalPayHttp.ResultCallback interceptor;

    public PayHttpResponseCallback(PayHttpService payHttpService, String api, PayServiceCallback callback, Class responseType, IUniversalPayHttp.ResultCallback interceptor) {
        this.owner = payHttpService;
        this.api = api;
        this.callback = callback;
        this.responseType = responseType;
        this.interceptor = interceptor;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        try {
            // Only exactly 200 counts; any other status, such as 204, takes the else branch and
            // uses the status as the error code.
            if (response.getStatus() == 200) {
                InputStream body = response.getEntity().getContent();
                StreamReader reader = new StreamReader();
                String jsonString = reader.read(body);

                // From here on, any exception, whether from reading, parsing or a callback, is
                // caught below and reported with code -1.
                BaseResponse baseResponse = JsonUtil.objectFromJson(jsonString, BaseResponse.class);
                DidipayLogUtil.info("UniversalPay", "AbsUniversalPayHttp", "HttpRpc success. api: " + api + ", errno: " + baseResponse.errno + ", errmsg: " + baseResponse.errmsg);
                if (baseResponse.errno == 0) {
                    JsonElement data = baseResponse.data;
                    // A missing data field is parsed from an empty JSON object instead of skipping
                    // the conversion.
                    String dataStr = "{}";
                    if (data != null) {
                        dataStr = data.toString();
                    }

                    // With no callback, parsing is skipped entirely, so the interceptor never runs
                    // either.
                    if (callback != null) {
                        Object result = JsonUtil.objectFromJson(dataStr, responseType);
                        if (result != null) {
                            // The interceptor runs first, so its side effects, such as
                            // handlePayInfo in the ResultCallback classes of this package, happen
                            // before callback.onSuccess.
                            if (interceptor != null) {
                                DidipayLogUtil.info("UniversalPay", "AbsUniversalPayHttp", "invoke interceptor onSuccess");
                                interceptor.onSuccess(result);
                            }

                            DidipayLogUtil.info("UniversalPay", "AbsUniversalPayHttp", "invoke callback onSuccess");
                            // If this call throws, the catch block calls onFail on the same
                            // callback, so a callback can see onFail after its own onSuccess.
                            callback.onSuccess(result);
                        } else {
                            DidipayLogUtil.warn("UniversalPay", "AbsUniversalPayHttp", "convert to object failed, invoke callback onFail");
                            // -1 marks a local conversion failure and is not a server errno.
                            callback.onFail(new Error(-1, PayHttpService.getContext(owner).getString(R.string.universal_net_failed)));
                        }
                    }
                } else {
                    if (callback != null) {
                        // The server's errno and errmsg are passed through unchanged, e.g. errno
                        // 1001 reaches onFail as code 1001.
                        callback.onFail(new Error(baseResponse.errno, baseResponse.errmsg));
                    }
                }
            } else {
                DidipayLogUtil.info("UniversalPay", "AbsUniversalPayHttp",
                        "HttpRpc failed. api: " + api + ", status: " + response.getStatus() + ", reason: " + response.getReason());
                if (callback != null) {
                    // The HTTP status, e.g. 500, becomes the Error code, paired with the generic
                    // network-failure string.
                    callback.onFail(new Error(response.getStatus(), PayHttpService.getContext(owner).getString(R.string.universal_net_failed)));
                }
            }
        } catch (Exception e) {
            DidipayLogUtil.error("UniversalPay", "AbsUniversalPayHttp", "handle response failed. api: " + api, e);
            if (callback != null) {
                callback.onFail(new Error(-1, PayHttpService.getContext(owner).getString(R.string.universal_net_failed)));
            }
        }
    }

    @Override
    public void onFailure(HttpRequest request, IOException e) {
        // Transport failures carry no status, so they use -1 like local errors.
        DidipayLogUtil.error("UniversalPay", "AbsUniversalPayHttp", "HttpRpc failed. api: " + api, e);
        if (callback != null) {
            callback.onFail(new Error(-1, PayHttpService.getContext(owner).getString(R.string.universal_net_failed)));
        }
    }
}
