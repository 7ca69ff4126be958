/*
 * Stand-in for base.util.CommonParamsUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.util;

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
import androidx.fragment.app.FragmentActivity;

public class CommonParamsUtil {
    public static void handleExit(FragmentActivity a0) { }
    public static Map<String, Object> getCommonParams(Context a0) { return null; }
    public static Object getParam(Context a0, String a1) { return null; }
    public static Map getUserParams(Context a0) { return null; }
    public static Object getString(Context a0, String a1) { return null; }
    public static String get(Context a0, String a1) { return null; }
}
