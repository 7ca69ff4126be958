package com.garmetro.finance.dcep.net.response;

import androidx.annotation.Keep;

/**
 * The envelope of every digital-currency (dcep) answer: errorCode 0 is success, data holds the
 * payload. Written from its callers (part pay), like HebeUnifyResponse of the hebe package.
 */
@Keep
public class DcepUnifyResponse<T> {
    public int errorCode;
    public String errorMsg;
    public T data;
}
