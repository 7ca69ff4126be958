package com.didi.didipay.pay.service;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKPayParams;

import java.util.Map;

/**
 * The pay task under way: the app's context, the task's pay params and its utm (extra) info.
 */
public interface IDidipayTaskInfoService {

    Context getContext();

    DDPSDKPayParams getPayParams();

    Map<String, String> getUtmInfo();
}
