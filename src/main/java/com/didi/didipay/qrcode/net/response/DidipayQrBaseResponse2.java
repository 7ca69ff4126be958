/*
 * Response base for APIs that report status through error_code, error_msg and error_code_desc. Any
 * HTTP-style 2xx code counts as success.
 */
package com.didi.didipay.qrcode.net.response;

import com.google.gson.annotations.SerializedName;

import shared.common.pay.qrcode.net.response.BaseResponse;

import java.io.Serializable;

public class DidipayQrBaseResponse2 extends BaseResponse implements Serializable {

    @SerializedName("error_code")
    public int error_code;

    @SerializedName("error_msg")
    public String error_msg;

    @SerializedName("error_code_desc")
    public String error_code_desc;

    @Override
    public boolean isSuccess() {
        // 2xx 视为正常执行
        if (error_code >= 200 && error_code <= 299 ) {
            return true;
        }
        return false;
    }

    @Override
    public int getErrorCode() {
        return error_code;
    }

    @Override
    public String getErrorMsg() {
        return error_msg;
    }
}
