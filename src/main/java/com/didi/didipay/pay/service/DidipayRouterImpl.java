/*
 * Registered as the DidipayRouter provider, it forwards web-page opening to DidipayPageSDK and
 * activity starts to a route builder.
 */
package com.didi.didipay.pay.service;

import android.content.Context;
import android.os.Bundle;

import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.function.DidipayRouter;
import com.didi.didipay.pay.model.pay.DDPSDKCode;

import sdk.router.request.RouteBuilder;
import lib.foundation.kit.service.annotation.ProvidesService;

import java.util.Map;

@ProvidesService(DidipayRouter.class)
public class DidipayRouterImpl implements DidipayRouter {

    @Override
    public void openNativeWeb(Context context, String architecture, String Url,
                              Map<String, String> webExtraParam, DiDiPayCompleteCallBack callback) {

        // The SDK gets its own callback, which relays code, message and params to the caller's
        // callback only when that callback is non-null, so passing null is allowed.
        DidipayPageSDK.openNativeWeb(context, architecture, Url, webExtraParam, new DiDiPayCompleteCallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpsdkCode, String msg, Map<String, Object> params) {
                if (callback != null) {
                    callback.onComplete(ddpsdkCode, msg, params);
                }
            }
        });
    }

    @Override
    public void startActivity(Context context, String route, Bundle bundle) {
        // Builds the route, attaches the bundle and starts it from the given context in one chain.
        RouteBuilder.create(route).withBundle(bundle).start(context);
    }

}
