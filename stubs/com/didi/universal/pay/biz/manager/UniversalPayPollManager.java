/*
 * Stand-in for com.didi.universal.pay.biz.manager.UniversalPayPollManager, outside code that no registry serves. Written from its callers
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


public class UniversalPayPollManager {
    public static String TAG;
    public Object mCallBack;
    public Object mHttpManager;
    public Object mPollState;
    public String mPollingCount;
    public Object payStatusCallback;
    public void doGuarantyReCall(PayStatus a0) { }
    public void doPayReCall(PayStatus a0) { }
    public void reCall() { }
    public static class PayStatus {
    }
}
