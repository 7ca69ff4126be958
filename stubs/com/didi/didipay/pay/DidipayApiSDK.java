/*
 * Stand-in for com.didi.didipay.pay.DidipayApiSDK, outside code that no registry serves. Written from its callers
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


public class DidipayApiSDK {
    public static Object signPayChannel(Context a0, HashMap<String,Object> a1, HashMap<String,String> a2, DiDiPayCompleteCallBack a3) { return null; }
    public static Object signPayChannel(Context a0, String a1, HashMap<String,Object> a2, HashMap<String,String> a3, DiDiPayCompleteCallBack a4) { return null; }
}
