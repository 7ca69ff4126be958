/*
 * Stand-in for com.didi.universal.pay.biz.manager.UniversalPayBizManager, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.biz.manager;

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


public class UniversalPayBizManager {
    public static String TAG;
    public boolean isGuaranty;
    public Object isSyncByPool;
    public Object isSyncByTcp;
    public Object mCallBack;
    public Object mChooseChannelID;
    public Object mGuarantyInfoCache;
    public Object mHttpManager;
    public Object mOmegaManager;
    public String mParams;
    public Object mPayInfoCache;
    public Object mPayMethod;
    public Object mPrepayCallback;
    public Object mPushManager;
    public void changePayInfo(int a0) { }
    public void checkGuarantyInfo(GuarantyInfoModel a0) { }
    public void checkPayInfo(PayInfo a0) { }
    public Object getActivity() { return null; }
    public UniversalPayBizManager.GetApplicationContextData getApplicationContext() { return null; }
    public void getPayInfo() { }
    public boolean hasClosed(PrepayInfo a0) { return false; }
    public boolean hasPayed(PrepayInfo a0) { return false; }
    public void paySuccess() { }
    public void refreshOrderBillAndAutoPay(int a0) { }
    public void setPayMethod(int a0, String a1) { }
    public void setStateToNormal() { }
    public static class GetApplicationContextData {
    }
    public static class GuarantyInfoModel {
    }
    public static class PayInfo {
    }
    public static class PrepayInfo {
    }
}
