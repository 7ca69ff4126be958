/*
 * Stand-in for app.core.ui.statusbar.StatusBarUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.core.ui.statusbar;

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
    public static void setStatusBar(Object a0, boolean a1, int a2) { }
}
