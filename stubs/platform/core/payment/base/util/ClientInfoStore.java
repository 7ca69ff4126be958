/*
 * Stand-in for platform.core.payment.base.util.ClientInfoStore, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.base.util;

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


public class ClientInfoStore {
    public static Object getAppId(Context a0) { return null; }
    public static Map getInfo(Context a0, Object a1) { return null; }
    public static Object getString(Context a0, String a1) { return null; }
}
