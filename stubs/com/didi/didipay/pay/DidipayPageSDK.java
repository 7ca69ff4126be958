/*
 * Stand-in for com.didi.didipay.pay.DidipayPageSDK, outside code that no registry serves. Written from its callers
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
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;

public class DidipayPageSDK {
    public static void addEmptyCallBack() { }
    public static Object bindCardWithParams(Object a0, Object a1, CompletionCallBack a2) { return null; }
    public static void clearCallBack() { }
    public static Object getCallBack() { return null; }
    public static DidipayPageSDK.WebViewListener getWebListener() { return null; }
    public static Object openNativeWeb(Context a0, String a1, String a2, Map<String,String> a3, DiDiPayCompleteCallBack a4) { return null; }
    public static Object openPageWithParams(Context a0, DDPSDKPageParams a1, CompletionCallBack a2) { return null; }
    public static Object openResultPageWithParams(Context a0, DDPSDKPayParams a1, CompletionCallBack a2) { return null; }
    public static Object showSMKeyboard(Object a0, DDPSDKVerifyPwdPageParams a1, int a2, String a3, CompletionCallBack a4) { return null; }
    public static Object signCardWithParams(Context a0, DDPSDKSignCardPageParams a1, CompletionCallBack a2) { return null; }
    public static void verifyPwdNativeWithParams(Object a0, DDPSDKVerifyPwdPageParams a1, Object a2) { }
    public static interface CalledCallBack {
    }
    public static interface CompletionCallBack {
        void onComplete(DDPSDKCode a0, String a1, Map a2);
    }
    public static class DDPSDKPageParams {
    }
    public static class DDPSDKSignCardPageParams {
    }
    public static interface WebViewListener {
    }
}
