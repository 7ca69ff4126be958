/*
 * Stand-in for com.didi.universal.pay.sdk.model.ThirdPayResult, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.model;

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


public class ThirdPayResult {
    public static String NOT_SUPPORT;
    public static ThirdPayResult PAY_CANCEL;
    public static ThirdPayResult PAY_FAIL;
    public static ThirdPayResult PAY_SUCCESS;
    public static String PAY_UNKNOW;
    public Object result;
}
