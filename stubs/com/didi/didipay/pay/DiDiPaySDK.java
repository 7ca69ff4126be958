/*
 * Part of the wallet SDK (outside code; written from its callers): its entry points, each handed
 * on to the wallet's pay service (IDidiPayService, the provider the service registry has for it).
 * Without the service, a page answers fail and a pay failed.
 */
package com.didi.didipay.pay;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.service.DidipayServiceManger;
import com.didi.didipay.pay.service.IDidiPayService;
import com.didi.paysdk_business_base.didipay.DiDiPayCallBack;

import java.util.HashMap;
import java.util.Map;

public final class DiDiPaySDK {

    private DiDiPaySDK() {
    }

    private static IDidiPayService service(DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = DidipayServiceManger.getPayService();
        if (service == null && callBack != null) {
            callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, "钱包服务暂不可用", new HashMap<>());
        }
        return service;
    }

    public static void startPay(Context context, DDPSDKPayParams params, DiDiPayCallBack callBack) {
        IDidiPayService service = DidipayServiceManger.getPayService();
        if (service != null) {
            service.startPay(context, params, callBack);
        } else if (callBack != null) {
            callBack.onFailed();
        }
    }

    public static void verifyPassword(Context context, DDPSDKVerifyPwdPageParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service(callBack);
        if (service != null) {
            service.verifyPassword(context, params, callBack);
        }
    }

    public static void openBindCardPage(Context context, DDPSDKBindCardParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service(callBack);
        if (service != null) {
            service.openBindCardPage(context, params, callBack);
        }
    }

    public static void openSignPage(Context context, DDPSDKSignCardPageParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service(callBack);
        if (service != null) {
            service.openSignPage(context, params, callBack);
        }
    }

    public static void openCommonPage(Context context, DDPSDKPageParams params, DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service(callBack);
        if (service != null) {
            service.openCommonPage(context, params, callBack);
        }
    }

    public static void openPageByUrl(Context context, String url, String title, Map<String, String> params,
                                     DiDiPayCompleteCallBack callBack) {
        IDidiPayService service = service(callBack);
        if (service != null) {
            service.openPageByUrl(context, url, title, params, callBack);
        }
    }
}
