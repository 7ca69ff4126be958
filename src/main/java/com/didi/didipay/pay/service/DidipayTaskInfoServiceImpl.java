/*
 * Registered provider of IDidipayTaskInfoService that answers from shared state: the context comes
 * from DidipayAPI, and the pay params and extra info come from the DidipayTask singleton.
 */
package com.didi.didipay.pay.service;

import android.content.Context;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;

import lib.foundation.kit.service.annotation.ProvidesService;

import java.util.Map;

@ProvidesService(IDidipayTaskInfoService.class)
public class DidipayTaskInfoServiceImpl implements IDidipayTaskInfoService {

    @Override
    public Context getContext() {
        return DidipayAPI.getApplicationContext();
    }

    @Override
    public DDPSDKPayParams getPayParams() {
        return DidipayTask.getInstance().getPayParams();
    }

    /**
     * The UTM info is the task's ext info map as returned by getExtInfo.
     */
    @Override
    public Map<String, String> getUtmInfo() {
        return DidipayTask.getInstance().getExtInfo();
    }
}
