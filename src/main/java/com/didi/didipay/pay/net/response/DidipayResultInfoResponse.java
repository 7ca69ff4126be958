/*
 * Gson response whose JSON "data" member is deserialized into DidipayResultInfo and read back
 * through getResultInfo.
 */
package com.didi.didipay.pay.net.response;

import com.didi.didipay.pay.model.DidipayResultInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 收银台结果页信息响应
 */
public class DidipayResultInfoResponse extends DidipayBaseResponse {

    @SerializedName("data")
    public DidipayResultInfo resultInfo;

    public DidipayResultInfo getResultInfo() {
        return resultInfo;
    }

}
