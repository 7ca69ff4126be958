/*
 * Maps an appId to a channel id through the config named cashier_appId_vs_channelId. It returns ""
 * for an empty appId, for a missing or disabled config and for missing values.
 */
package com.didi.payment.hummer.net;

import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;

import shared.config.store.api.Config;
import shared.config.store.api.ConfigStore;
import shared.config.store.api.ConfigValues;

/**
 * 拉取业务信息
 */
@Component(UPBusinessInfo.MODULE)
public class UPBusinessInfo {

    public static final String MODULE = "UPBusinessInfo";

    /**
     * 根据appId获取ChannelId
     */
    @JsMethod("getChannelIdByAppId")
    public static String getChannelIdByAppId(String appId) {
        // Null counts as empty too, so no config lookup happens for a null appId.
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        Config config = ConfigStore.getConfig("cashier_appId_vs_channelId");
        if (config == null || !config.isEnabled()) {
            return "";
        }
        ConfigValues value = config.getValues();
        if (value == null) {
            return "";
        }
        return value.get(appId, "");
    }
}
