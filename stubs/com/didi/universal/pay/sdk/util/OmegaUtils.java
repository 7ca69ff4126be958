/*
 * Stand-in for com.didi.universal.pay.sdk.util.OmegaUtils, outside code that no registry serves. Written from its callers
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


public class OmegaUtils {
    public static void trackEvent(String a0) { }
    public static void trackEvent(String a0, Object a1, Map a2) { }
}
