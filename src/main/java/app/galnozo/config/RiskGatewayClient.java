/*
 * Holds one lazily created RPC client for RiskGatewayApi, built against the base URL that is read
 * once when the instance is first made.
 */
package app.galnozo.config;

import android.content.Context;

import app.rpc.core.ServiceFactory;

/**
 * RiskGateway 客户端单例。
 */
public final class RiskGatewayClient {

    public static volatile RiskGatewayClient instance;

    public final RiskGatewayApi api;

    public RiskGatewayClient(Context context) {
        ServiceFactory serviceFactory = new ServiceFactory(context);
        api = serviceFactory.create(RiskGatewayApi.class, RiskGatewayUrls.getBaseUrl());
    }

    public static RiskGatewayClient getInstance(Context context) {
        // This uses double-checked locking on a volatile field, so only the first caller's context
        // is used, and later debug-environment changes do not alter the URL already built.
        if (instance == null) {
            synchronized (RiskGatewayClient.class) {
                if (instance == null) {
                    instance = new RiskGatewayClient(context);
                }
            }
        }
        return instance;
    }

    public RiskGatewayApi getApi() {
        return api;
    }
}
