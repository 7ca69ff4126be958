/*
 * Implements IDidiPayService by handing each request to DidipayPageSDK or to the DidipayTask
 * singleton, wrapping the caller's callback in an adapter. The five page methods share one path:
 * the SDK reports a DDPSDKCode, a message and a data map to an anonymous CompletionCallBack, which
 * passes them through doCompleteCallBack. startPay instead relays the task's cancel, failure and
 * success outcomes one by one. No state is kept between calls and init does nothing, so the calls
 * need no set order.
 */
package com.didi.didipay.pay.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.paysdk_business_base.didipay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;

import app.factories.annotation.AutoRegister;

import java.util.Map;

/**
 * Marked with AutoRegister for IDidiPayService; the class has no fields, so every instance behaves
 * the same.
 */
@AutoRegister(IDidiPayService.class)
public class DidiPayServiceImpl implements IDidiPayService {

    /**
     * Empty: nothing is set up here, and no other method reads anything it could have prepared.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void openBindCardPage(Context context, @NonNull DDPSDKBindCardParams params, final DiDiPayCompleteCallBack callBack) {
        // The adapter keeps only the caller's callBack, so the caller hears nothing until the SDK
        // invokes onComplete; the code, message and data are then forwarded unchanged.
        DidipayPageSDK.bindCardWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String message, Map data) {
                doCompleteCallBack(callBack, code, message, data);
            }
        });
    }

    @Override
    public void openCommonPage(Context context, @NonNull DDPSDKPageParams params, final DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.openPageWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String message, Map data) {
                doCompleteCallBack(callBack, code, message, data);
            }
        });
    }

    @Override
    public void openPageByUrl(Context context, String url, String title, Map<String, String> params, final DiDiPayCompleteCallBack callBack) {
        // Unlike the other page methods, url, title and params carry no @NonNull mark and go to
        // openNativeWeb as given.
        DidipayPageSDK.openNativeWeb(context, url, title, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String message, Map data) {
                doCompleteCallBack(callBack, code, message, data);
            }
        });
    }

    @Override
    public void openSignPage(Context context, @NonNull DDPSDKSignCardPageParams params, final DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.signCardWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String message, Map data) {
                doCompleteCallBack(callBack, code, message, data);
            }
        });
    }

    @Override
    public void startPay(Context context, DDPSDKPayParams params, final DiDiPayCallBack callBack) {
        // callBack is not marked @NonNull here, so each of the three outcomes checks it
        // separately; with a null callBack the payment still runs and its outcome is dropped.
        DidipayTask.getInstance().pay(context, params, new DidipayTask.CallBack() {
            @Override
            public void onCancel() {
                if (callBack !=null){
                    callBack.onCancel();
                }
            }

            @Override
            public void onFailed() {
                if (callBack !=null){
                    callBack.onFailed();
                }
            }

            @Override
            public void onSuccess() {
                if (callBack !=null){
                    callBack.onSuccess();
                }
            }
        });
    }

    @Override
    public void verifyPassword(Context context, @NonNull DDPSDKVerifyPwdPageParams params, final DiDiPayCompleteCallBack callBack) {
        DidipayPageSDK.verifyPwdNativeWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode code, String message, Map data) {
                doCompleteCallBack(callBack, code, message, data);
            }
        });
    }

    /**
     * Shared by every page method: it forwards the SDK result as is, or drops it when the caller
     * passed no callback.
     */
    private void doCompleteCallBack(DiDiPayCompleteCallBack callBack, DDPSDKCode code, String message, Map data) {
        if (callBack != null) {
            callBack.onComplete(code, message, data);
        }
    }
}
