/*
 * Stand-in for app.valdavel.pay.sdk.util.DcepEventTracker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.valdavel.pay.sdk.util;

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


public class DcepEventTracker {
    public static void trackEvent(String a0, Map<String,Object> a1) { }
    public static void track(String a0, Map<String,Object> a1) { }
}
