/*
 * Stand-in for com.didi.didipay.pay.DiDiPaySDK, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay;

import android.content.*;
import android.app.*;
import android.view.*;
import android.widget.*;
import android.os.*;
import android.graphics.*;
import android.net.*;
import java.util.*;
import android.webkit.*;
import org.json.*;
import android.text.*;
import java.io.*;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKOpenBiometricViewParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.paysdk_business_base.didipay.DiDiPayCallBack;

public class DiDiPaySDK {
    public static Object handleBiometricPay(Context a0, DDPSDKOpenBiometricViewParams a1, DiDiPayCompleteCallBack a2) { return null; }
    public static Object openBindCardPage(Context a0, DDPSDKBindCardParams a1, DiDiPayCompleteCallBack a2) { return null; }
    public static Object openCommonPage(Context a0, Object a1, DiDiPayCompleteCallBack a2) { return null; }
    public static void openCommonPage(String a0, DDPSDKCommonPageParams a1, Object a2, Object a3) { }
    public static Object openPageByUrl(Context a0, String a1, String a2, Map<String,String> a3, DiDiPayCompleteCallBack a4) { return null; }
    public static Object openSignPage(Context a0, DDPSDKSignCardPageParams a1, DiDiPayCompleteCallBack a2) { return null; }
    public static Object startPay(Context a0, DDPSDKPayParams a1, DiDiPayCallBack a2) { return null; }
    public static Object verifyPassword(Context a0, DDPSDKVerifyPwdPageParams a1, DiDiPayCompleteCallBack a2) { return null; }
    public static class DDPSDKBindCardParams {
    }
    public static class DDPSDKSignCardPageParams {
    }
}
