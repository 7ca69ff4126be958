/*
 * Stand-in for com.didi.universal.pay.onecar.util.CheckNullUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.onecar.util;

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
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

public class CheckNullUtil {
    public static boolean checkArrayEmpty(Object[] a0) { return false; }
    public static boolean checkArrayEmpty(Object a0, UniversalPayParams a1, ResultCallBack a2) { return false; }
    public static boolean checkListEmpty(List<UniversalPayItemModel> a0) { return false; }
    public static interface ResultCallBack {
    }
}
