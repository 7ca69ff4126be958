package com.garmetro.finance.dcep.net.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/** The answer to a prepay: which check the payment needs (securityType 1: an SMS code to info's mobile). */
@Keep
public class DcepPrepayResponse {
    public SecurityInfo securityInfo;

    @Keep
    public static class SecurityInfo implements Serializable {
        public int securityType;
        public Map<String, String> info;
    }
}
