/*
 * Declares the wallet's entry points: opening the sign, bind-card, common, password-check and URL
 * pages, and starting a payment. Page methods report a result code, a message and a data map
 * through DiDiPayCompleteCallBack, while startPay reports only cancel, failure or success through
 * DiDiPayCallBack.
 */
package com.didi.didipay.pay.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.paysdk_business_base.didipay.DiDiPayCallBack;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKSignCardPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;

import java.util.Map;

public interface IDidiPayService {

    /**
     * 初始化支付的一些参数
     */
    void init(Context context);

    /**
     * 打开签约绑卡页
     */
    void openSignPage(Context context, @NonNull DDPSDKSignCardPageParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 绑卡页
     *
     * @param params   绑卡所需要的参数
     */
    void openBindCardPage(Context context, @NonNull DDPSDKBindCardParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 发起支付
     *
     * @param callBack 回调函数
     */
    void startPay(Context context, DDPSDKPayParams params, DiDiPayCallBack callBack);

    /**
     * Native打开通用页
     */
    void openCommonPage(Context context, @NonNull DDPSDKPageParams params, DiDiPayCompleteCallBack callBack);
    /**
     * 校验支付密码
     */
    void verifyPassword(Context context, @NonNull DDPSDKVerifyPwdPageParams params, DiDiPayCompleteCallBack callBack);

    /**
     * 通过url打开页面
     */
    void openPageByUrl(Context context, String url,String title, Map<String, String> params, DiDiPayCompleteCallBack callBack);
}
