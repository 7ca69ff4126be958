/*
 * Stand-in for lib.core.ui.statusbar.StatusBarUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.ui.statusbar;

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


public class StatusBarUtil {
    public static void setStatusBarColor(Object a0, boolean a1, int a2) { }
    public static void setStatusBar(Object a0, boolean a1, int a2) { }
}
