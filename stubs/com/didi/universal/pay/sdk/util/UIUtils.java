/*
 * Stand-in for com.didi.universal.pay.sdk.util.UIUtils, outside code that no registry serves. Written from its callers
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


public class UIUtils {
    public static Object dip2pxInt(Context a0, float a1) { return null; }
}
