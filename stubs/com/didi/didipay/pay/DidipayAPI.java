/*
 * Part of the wallet SDK (com.didi.didipay.pay, outside code; written from its callers): what the
 * wallet knows of its host: the app's context, the signed-in user's token (the wallet's ticket)
 * and the host's business params (IBizParam, registered by the host app with the service
 * registry; the app registers none, so none is known).
 */
package com.didi.didipay.pay;

import android.content.Context;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.factories.ProviderLoader;
import app.login.store.LoginStore;

public final class DidipayAPI {

    private DidipayAPI() {
    }

    public static Context getApplicationContext() {
        return CFGlobalApplicationInitDelegate.getAppContext();
    }

    public static String getToken() {
        return LoginStore.getInstance().getToken();
    }

    public static IBizParam getBizParam() {
        for (IBizParam param : ProviderLoader.load(IBizParam.class)) {
            return param;
        }
        return null;
    }
}
