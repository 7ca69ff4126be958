/*
 * Static lookups for services registered with ServiceLocator: keyboard, pay service, router and
 * task info. Each lookup catches any exception, prints it and returns null, so callers must check
 * for null. getPayParams chains through the task-info lookup.
 */
package com.didi.didipay.pay.service;

import com.didi.didipay.pay.function.DidipayRouter;
import com.didi.didipay.pay.function.IDidipayKeyBoardService;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;

import app.util.ServiceLocator;

public class DidipayServiceManger {

    public static IDidipayKeyBoardService getKeyBoard() {
        try {
            return ServiceLocator.get(IDidipayKeyBoardService.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when no task-info service can be found instead of throwing; otherwise it
     * returns whatever that service reports, which may itself be null.
     */
    public static DDPSDKPayParams getPayParams() {
        IDidipayTaskInfoService taskInfoService = getTaskInfoService();
        if (taskInfoService == null) {
            return null;
        }
        return taskInfoService.getPayParams();
    }

    public static IDidiPayService getPayService() {
        try {
            return ServiceLocator.get(IDidiPayService.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DidipayRouter getRouter() {
        try {
            return ServiceLocator.get(DidipayRouter.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static IDidipayTaskInfoService getTaskInfoService() {
        try {
            return ServiceLocator.get(IDidipayTaskInfoService.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
