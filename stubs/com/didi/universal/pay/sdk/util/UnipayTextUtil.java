/*
 * Stand-in for com.didi.universal.pay.sdk.util.UnipayTextUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.util;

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


public class UnipayTextUtil {
    public static Object cleanPassword(String a0) { return null; }
    public static String valueOf(float a0) { return null; }
}
