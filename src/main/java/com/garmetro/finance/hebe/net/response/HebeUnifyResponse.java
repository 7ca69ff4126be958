/*
 * Generic response envelope that adds a typed data payload to the inherited error code and
 * message.
 */
package com.garmetro.finance.hebe.net.response;

import androidx.annotation.Keep;

@Keep
public class HebeUnifyResponse<T> extends HebeBaseResponse {
    public T data;
}
