package com.didi.didipay.pay.net;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.service.DidipayServiceManger;
import com.didi.didipay.pay.service.IDidipayTaskInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * The wallet's pay requests: the ticket they are sent with (the signed-in user's wallet token)
 * and the extra info of the pay they serve.
 */
public class DidipayHttpManager {

    private static final DidipayHttpManager INSTANCE = new DidipayHttpManager();

    public static DidipayHttpManager getInstance() {
        return INSTANCE;
    }

    public String getTicket() {
        return DidipayAPI.getToken();
    }

    /** A copy of the running pay task's extra info (its source and campaign, the task info
     * service's getUtmInfo()); empty when there is no such service or it names none. */
    public Map<String, String> getExtInfo() {
        IDidipayTaskInfoService taskInfo = DidipayServiceManger.getTaskInfoService();
        Map<String, String> info = taskInfo == null ? null : taskInfo.getUtmInfo();
        return info == null ? new HashMap<>() : new HashMap<>(info);
    }
}
