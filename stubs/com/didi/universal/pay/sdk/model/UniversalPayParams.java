package com.didi.universal.pay.sdk.model;

import com.didichuxing.omega.sdk.common.utils.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Cashier SDK (outside code, written from its callers): the order a cashier screen pays, handed
 * to the cashier screens as the "universal_pay_params" extra, either as this object or as its
 * JSON (field names are the JSON keys). Only the members the project's cashier code reads or sets.
 */
public class UniversalPayParams implements Serializable {
    /** Order and trade of the pay call. */
    public String oid;
    public String outTradeId;
    public String outToken;
    public String payToken;
    public String bizContent;
    public String sign;
    public String signType;
    public String wxAppid;
    public String didipayChannelId;
    /** Business line (product id) and the pay terminal. */
    public int bid;
    public int terminalId;
    public int type;
    public String tcTerminal;
    /** Which cashier: prepay, guaranty (prepay with a held amount), trip, the newer pay view. */
    public boolean isPrepay;
    public boolean isGuaranty;
    public boolean isTrip;
    public boolean isNewPayView;
    /** Tracking ids and page data of the Hummer cashier. */
    public String sid;
    public String sceneId;
    public String pageId;
    public String menuid;
    public String pageName;
    public String payInfo;
    public String tradeInfo;
    /** Further named params of the caller. */
    public HashMap<String, String> params;

    public String getParam(String key) {
        return params == null ? null : params.get(key);
    }

    @Override
    public String toString() {
        return JsonUtil.jsonFromObject(this);
    }
}
