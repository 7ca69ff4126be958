/*
 * Response base for APIs that report status through errno and errmsg. Success means errno equals
 * 0; getErrorCode and getErrorMsg return those two fields as they are.
 */
package com.didi.didipay.qrcode.net.response;

import com.google.gson.annotations.SerializedName;

import shared.common.pay.qrcode.net.response.BaseResponse;

import java.io.Serializable;

/**
 * errno 返回错误码 0  返回成功
 * errmsg 返回错误信息
 */
public class DidipayQrBaseResponse1 extends BaseResponse implements Serializable {

    /**
     * Starts at -1 so that a body with no errno key is read as a failure rather than as a success.
     */
    @SerializedName("errno")
    public int errno = -1;

    @SerializedName("errmsg")
    public String errmsg;


    @Override
    public boolean isSuccess() {
        return errno == 0;
    }
    @Override
    public int getErrorCode() {
        return errno;
    }

    @Override
    public String getErrorMsg() {
        return errmsg;
    }
}
