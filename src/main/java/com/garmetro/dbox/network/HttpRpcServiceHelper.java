/*
 * Holds one shared factory, built in init from the application context, and creates service
 * instances from it. init must run before getRpcService, or mFactory is still null.
 */
package com.garmetro.dbox.network;

import android.content.Context;

import com.garmetro.dbox.utils.ConstantUtils;

import app.net.rpc.RpcService;
import d.e.k.d.n_2;

public class HttpRpcServiceHelper {
    public static n_2 mFactory;

    public static void init(Context context) {
        mFactory = new n_2(context.getApplicationContext());
        mFactory.a("http");
    }

    public static <T extends RpcService> T getRpcService(Class<T> cls, String url) {
        // A URL already starting with "http" is used as is; any other value is prefixed through
        // ConstantUtils.getRequestFullUrl.
        return mFactory.a(cls, (url.startsWith("http"))?url:ConstantUtils.getRequestFullUrl(url));
    }
}
