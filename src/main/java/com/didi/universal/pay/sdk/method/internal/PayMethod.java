/*
 * PayMethod: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.universal.pay.sdk.method.internal;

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
import com.didi.universal.pay.sdk.model.ThirdPayResult;

public class PayMethod {
    public PayMethod(Context a0) {  }
    protected PayMethod() {  }
    public Object bankCode;
    public String bindedWalletId;
    public Object defaultSelected;
    public Object icon;
    public Object payerBankCode;
    public Object status;
    public String walletName;
    public boolean checkPaySupport(T a0) { return false; }
    public void doPay(PrepayInfo a0) { }
    public int getChannelCode() { return 0; }
    public int getChannelId() { return 0; }
    public int getMethodCode() { return 0; }
    public int getPayChannel() { return 0; }
    public int getPayFlag() { return 0; }
    public int getPayType() { return 0; }
    public int getSubType() { return 0; }
    public boolean isAvailable(T a0) { return false; }
    public boolean isDirectPay() { return false; }
    public boolean isEnabled(T a0) { return false; }
    public boolean isPayParamsValid(T a0) { return false; }
    public boolean isPrepayInfoValid(T a0) { return false; }
    public boolean isSupported(T a0) { return false; }
    public boolean isValid(T a0) { return false; }
    public boolean needsActivity() { return false; }
    public void pay(PrepayInfo a0) { }
    public void release() { }
    public static interface CompleteCallback {
        void onComplete();
        void onError(int a0, String a1);
        void onNeedSign();
        void onPrepay(String a0);
        void onStartActivityForResult(Intent a0, int a1);
        void onThirdPayResult(ThirdPayResult a0);
    }
    public static interface PayCallBack {
    }
    public static class PrepayInfo {
    }
    public static class T {
    }
}
