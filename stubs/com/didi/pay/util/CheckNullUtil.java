/*
 * Stand-in for com.didi.pay.util.CheckNullUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.pay.util;
import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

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
import com.didi.pay.HummerPayParam;

public class CheckNullUtil {
    public static boolean checkArrayEmpty(HummerPayParam a0, Object a1) { return false; }
    public static boolean checkListEmpty(List<UniversalPayItemModel> a0) { return false; }
}
