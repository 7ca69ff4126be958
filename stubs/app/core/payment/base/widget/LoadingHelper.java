/*
 * Stand-in for app.core.payment.base.widget.LoadingHelper, outside code that no registry serves. Written from its callers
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


public class LoadingHelper {
    public static void dismiss() { }
    public static void show(Object a0, int a1, boolean a2) { }
}
