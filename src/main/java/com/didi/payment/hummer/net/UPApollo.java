/*
 * Returns a config value to scripts, falling back to the caller's default when the config at path
 * is missing, disabled or has no values.
 */
package com.didi.payment.hummer.net;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import shared.config.store.api.Config;
import shared.config.store.api.ConfigStore;
import shared.config.store.api.ConfigValues;

/**
 * UP Apollo值获取
 */
@Component(UPApollo.MODULE)
public class UPApollo {

    public static final String MODULE = "UPApollo";

    /**
     * 获取ApolloValue
     */
    @JsMethod("getValue")
    public static String getApolloValue(String path, String key, String defValue) {
        // Each failed check returns defValue, and defValue is also passed on as the fallback for
        // the key lookup.
        Config config = ConfigStore.getConfig(path);
        if (config == null || !config.isEnabled()) {
            return defValue;
        }
        ConfigValues value = config.getValues();
        if (value == null) {
            return defValue;
        }
        return value.get(key, defValue);
    }
}
