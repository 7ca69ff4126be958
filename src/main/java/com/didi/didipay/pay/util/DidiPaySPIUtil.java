/*
 * Finds a service implementation: a non-null default wins outright, and otherwise the first
 * provider ProviderLoader returns is used. A ServiceConfigurationError during loading is ignored,
 * but if no service results, a new one naming the class is thrown, so callers never receive null.
 */
package com.didi.didipay.pay.util;

import app.factories.ProviderLoader;

import java.util.ServiceConfigurationError;

public class DidiPaySPIUtil {

    public static final String TAG = "MFESPIUtil";

    public static <S> S load(Class<S> serviceClass) {
        return DidiPaySPIUtil.load(serviceClass, null);
    }

    public static <S> S load(Class<S> serviceClass, S defaultService) {

        if (defaultService != null) {
            return defaultService;
        }

        S service = null;

        // 通过 spi 加载，加载错误忽略
        try {
            service = ProviderLoader.load(serviceClass).getFirst();
        } catch (ServiceConfigurationError error) {
        }

        // 没获取到，就抛出异常
        if (service == null) {
            // When serviceClass itself is null, the message uses a placeholder in place of its
            // name.
            throw new ServiceConfigurationError("DidiPaySPIUtil could not load "
                    + (serviceClass != null ? serviceClass.getName() : "non name serviceClass"));
        }

        return service;
    }
}
