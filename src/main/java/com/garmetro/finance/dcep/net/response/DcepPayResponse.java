package com.garmetro.finance.dcep.net.response;

import androidx.annotation.Keep;

/** The answer to a pay or status query: tradeStatus 1 or 2 ends the polling. */
@Keep
public class DcepPayResponse {
    public int tradeStatus;
    public String bizMsg;
}
