/*
 * Bridges the RPC callback to a ResponseCallback for postRaw. A response goes to
 * HttpClientImpl.dispatchRaw, which hands over the body as a String, and an IOException becomes a
 * NETWORK_ERROR HttpError with the localized network error text.
 */
package app.pay.http.impl;

import app.net.rpc.okhttp.HttpRequest;
import app.net.rpc.okhttp.HttpResponse;
import app.net.rpc.service.RpcCall;
import app.pay.http2.Constants;
import app.pay.http2.ResponseCallback;

import com.didi.payment.base.R;
import com.didi.payment.base.net.HttpError;

import java.io.IOException;

public class RawCallback implements RpcCall.Callback<HttpRequest, HttpResponse> {

    private final HttpClientImpl owner;

    private final ResponseCallback callback;

    public RawCallback(HttpClientImpl owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResponse result) {
        HttpClientImpl.dispatchRaw(owner, result, callback);
    }

    @Override
    public void onFailure(HttpRequest request, IOException e) {
        // The exception detail is dropped; only the code and message reach the caller.
        HttpClientImpl.dispatchError(owner, new HttpError(Constants.ErrorCodes.NETWORK_ERROR, HttpClientImpl.getContext(owner).getResources().getString(R.string.pay_base_network_error)), callback);
    }
}
