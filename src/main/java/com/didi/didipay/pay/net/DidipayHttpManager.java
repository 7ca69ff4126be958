package com.didi.didipay.pay.net;

import com.didi.didipay.pay.DidipayAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's pay requests: the ticket they are sent with (the signed-in user's wallet token)
 * and the extra info of the pay they serve.
 */
public class DidipayHttpManager {

    private static final DidipayHttpManager INSTANCE = new DidipayHttpManager();

    private final Map<String, String> extInfo = new HashMap<>();

    public static DidipayHttpManager getInstance() {
        return INSTANCE;
    }

    public String getTicket() {
        return DidipayAPI.getToken();
    }

    /** A copy of the pay's extra info (its source and campaign), empty until a pay names some. */
    public Map<String, String> getExtInfo() {
        return new HashMap<>(extInfo);
    }
}
