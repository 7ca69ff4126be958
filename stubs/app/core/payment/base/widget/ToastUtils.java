/*
 * Stand-in for app.core.payment.base.widget.ToastUtils, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.core.payment.base.widget;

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


public class ToastUtils {
    public static void showError(Object a0, String a1) { }
    public static void showInfo(Object a0, String a1) { }
    public static void show(Context a0, String a1) { }
    public static Object showToast(Context a0, Object a1) { return null; }
}
